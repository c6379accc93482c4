package com.selsalor.mr.hug.city;

import java.util.Comparator;

/** By sortLetters (A-Z as MainActivity sets them), "@" first and "#" last. */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String a = o1.getSortLetters(), b = o2.getSortLetters();
		int r = rank(a) - rank(b);
		return r != 0 ? r : a.compareTo(b);
	}

	private static int rank(String s) {
		return "@".equals(s) ? 0 : "#".equals(s) ? 2 : 1;
	}
}
