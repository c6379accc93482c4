package com.selsalor.mr.hug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selsalor.mr.hug.activity.LoginActivity;
import com.selsalor.mr.hug.bean.UserInfoBean;
import com.selsalor.mr.hug.fragment.MineFragment;
import com.selsalor.mr.hug.util.MyApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.Backend;

/** Starts the backend stand-in and clears the app's process-wide state before each test. */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {
	/** Robolectric, with the app's Apache HTTP client whole: the framework jar's own org.apache.http.conn.ssl classes would stand in for the client's, and its https could not connect. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> test) throws InitializationError {
			super(test);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// the clashing class is named too: Robolectric tells its sandboxes apart by classes, not packages
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.")
					.doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory").build();
		}
	}

	@Before
	public void startBackend() {
		if (System.getenv("APP_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
		Backend.start();
		Backend.reset();
		MyApplication.cookies = "";
		MyApplication.uInfoBean = null;
		MyApplication.is_hug = "";
		MyApplication.home_selected = 0;
		MyApplication.isAppVersion = false;
	}

	/** Lets the answers to this test's requests arrive in this test: the next one shares the main looper and the app's static state. */
	@After
	public void settle() {
		waitFor("the last answers", () -> Backend.quietFor(200));
	}

	/** Logs a seeded user in as the app keeps a login: the session cookie and the profile it fetched. */
	public static void loginAs(int uid) {
		String sid = Backend.newSession(uid);
		MyApplication.cookies = "PHPSESSID=" + sid + "; PHPSESSID=" + sid + ";";
		MyApplication.uInfoBean = new Gson().fromJson(get("https://www.service.example//api/profile/index"), UserInfoBean.class);
		MyApplication.is_hug = Integer.toString(MyApplication.uInfoBean.getData().getIs_hug());
		LoginActivity.loginHX();
	}

	/** A GET with the app's session cookie, as RequestNetwork sends it (one slash after the host: the JDK server takes "//page" for a host). */
	public static String get(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url.replaceFirst("(://[^/]+)//+", "$1/")).openConnection();
			conn.setRequestProperty("Cookie", MyApplication.cookies);
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Asserts that the stand-in got requests for the path, none of them over plain http. */
	public static void assertOverHttps(String path) {
		List<String> log = Backend.requests();
		assertTrue("no request for " + path, log.stream().anyMatch(r -> r.contains(" " + path + " ")));
		for (String r : log) assertFalse(r, r.startsWith("http ") && r.contains(" " + path + " "));
	}

	/** Runs the main looper until the condition holds (the network answers come on other threads). */
	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Mine tab's own view, or null before it is added (the home tab has ids of the same names). */
	public static View mineView(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return f.getView();
		return null;
	}

	/** Waits until the Mine tab's own profile answer shows the name there (the home tab's lists show host names too). */
	public static void waitForMineTab(MainActivity main, String name) {
		waitFor("the Mine tab of " + name, () -> mineView(main) != null
				&& name.equals(((TextView) mineView(main).findViewById(R.id.tv_username)).getText().toString()));
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		return controller.get();
	}

	/** The texts of the visible TextViews under a view, in layout order, joined by " | ". */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	public static boolean shows(Activity activity, String text) {
		return texts(activity.getWindow().getDecorView()).contains(text);
	}
}
