package com.selsalor.mr.hug;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class MainActivityTest extends AppTest {
	@Test
	public void homeTabShowsTheProductIndex() {
		MainActivity main = open(MainActivity.class, new Intent());
		waitFor("the product index", () -> shows(main, "成都苍蝇馆子一日游"));
	}

	@Test
	public void mineTabOfALoggedInUserShowsTheProfile() {
		loginAs(3);
		MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_mine).performClick();
		waitFor("the profile", () -> shows(main, "王游游"));
		System.out.println(texts(main.getWindow().getDecorView()));
	}
}
