package com.selsalor.mr.hug;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * Starts the app as a user would: the backend stand-in, then the launcher activity under
 * Robolectric. Prints the texts on screen and writes a screenshot to target/start.png.
 * Run with the README's start command (not one of the tests).
 */
@RunWith(AppTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
	@Test
	public void start() throws Exception {
		Backend.start();
		MainActivity main = AppTest.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		AppTest.waitFor("the home tab", () -> AppTest.shows(main, "美食") && AppTest.shows(main, "当地Hug"));
		View screen = main.getWindow().getDecorView();
		System.out.println("On screen: " + AppTest.texts(screen));
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target", "start.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
