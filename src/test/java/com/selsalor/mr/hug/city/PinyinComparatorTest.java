/*
 * Checks that CharacterParser turns Chinese into tone-less pinyin and keeps other characters, and
 * that PinyinComparator orders city models by sort letter with "#" last.
 */
package com.selsalor.mr.hug.city;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PinyinComparatorTest {

	/** Sort letter as MainActivity.filledData computes it. */
	private static SortModel model(String name) {
		SortModel m = new SortModel();
		m.setName(name);
		// The first pinyin character, upper-cased, is the sort letter; anything outside A–Z, such
		// as "1" from "123", falls back to "#".
		String s = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
		m.setSortLetters(s.matches("[A-Z]") ? s : "#");
		return m;
	}

	@Test
	public void chineseBecomesToneLessPinyinAndOtherCharactersStay() {
		assertEquals("beijing", CharacterParser.getInstance().getSelling("北京"));
		assertEquals("xianggang HK-1", CharacterParser.getInstance().getSelling("香港 HK-1"));
	}

	@Test
	public void citiesSortByPinyinLetterWithHashLast() {
		List<SortModel> list = new ArrayList<SortModel>();
		for (String name : new String[] { "123", "上海", "北京", "阿坝" }) {
			list.add(model(name));
		}
		Collections.sort(list, new PinyinComparator());
		StringBuilder sb = new StringBuilder();
		for (SortModel m : list) {
			sb.append(m.getSortLetters()).append(m.getName()).append(' ');
		}
		// Traced: 阿坝 gives A, 北京 B, 上海 S, and "123" gives "#", which sorts after every letter.
		assertEquals("A阿坝 B北京 S上海 #123 ", sb.toString());
	}
}
