package com.selsalor.mr.hug.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsalor.mr.hug.AppTest;
import com.selsalor.mr.hug.MainActivity;
import com.selsalor.mr.hug.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the Mine tests: started screens, taps by text, the photo chooser and a gallery. */
public abstract class MineBase extends AppTest {
	static File picked;

	static MainActivity mineTab(String name) {
		MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_mine).performClick();
		waitForMineTab(main, name);
		return main;
	}

	/** The Mine tab's own views (the home tab has ids of the same names). */
	static View mine(MainActivity main) {
		View v = mineView(main);
		assertNotNull("no Mine tab", v);
		return v;
	}

	/** The Intent of the next screen started, checked to be of the given class. */
	static Intent started(Class<?> type) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen started, wanted " + type.getSimpleName(), i);
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The same for a screen a worker thread starts once its upload is done. */
	static Intent startedLater(Class<?> type) {
		waitFor(type.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return started(type);
	}

	static <T extends Activity> T next(Class<T> type) {
		return open(type, started(type));
	}

	static void click(View root, String text) {
		View v = find(root, text);
		assertNotNull("no view shows " + text, v);
		v.performClick();
	}

	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
		if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
			View f = find(((ViewGroup) v).getChildAt(k), text);
			if (f != null) return f;
		}
		return null;
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps a button of the photo chooser dialog the screen just showed. */
	static void chooser(int button) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(button).performClick();
	}

	static void mediaStore() {
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/** Answers the screen's gallery pick with an image file the gallery holds. */
	public static void pickFromGallery(Activity a) throws IOException {
		pickFromGallery(a, jpeg(new File(Environment.getExternalStorageDirectory(), "gallery" + System.nanoTime() + ".jpg")));
	}

	/** The same with the gallery's file for that image, which may not decode. */
	static void pickFromGallery(Activity a, File file) {
		picked = file;
		mediaStore();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
	}

	static File jpeg(File f) throws IOException {
		f.getParentFile().mkdirs();
		BufferedImage im = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) im.setRGB(x, y, x * 4 << 16 | y * 5 << 8);
		ImageIO.write(im, "jpg", f);
		return f;
	}

	/** The system media store: a picked image's row holds its file path; a camera's output file is scanned as it is.
	 * It serves no file descriptors (closing one needs java.io opened to Robolectric), so previews stay empty. */
	public static class Gallery extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}
		@Override public Cursor query(Uri uri, String[] proj, String sel, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			c.addRow(new Object[]{picked.getPath()});
			return c;
		}
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}
}
