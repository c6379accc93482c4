/*
 * Drives MainActivity under Robolectric against the Backend server: the home tab's banner,
 * categories, sections and stories, clicks that start detail and filtered-list screens, the city
 * picker, tabs gated on login, a session restored from saved preferences, the update dialog, the
 * double-back exit and a failing product index. Each test opens the activity, runs the main looper
 * until the network answers show on screen, and then checks views, the intents the activity
 * started and the Backend request log.
 */
package com.selsalor.mr.hug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalor.mr.hug.activity.ActiviteArrowTypeActivity;
import com.selsalor.mr.hug.activity.ActiviteInfoWebView;
import com.selsalor.mr.hug.activity.LoginActivity;
import com.selsalor.mr.hug.activity.ReleaseLiveActivity;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.city.SortModel;
import com.selsalor.mr.hug.util.MyApplication;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * ListView and GridView create child views only for the rows that fit, so a tall screen lets
 * texts() reach rows further down the home page.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class MainActivityTest extends AppTest {
	/**
	 * The home data comes from several answers; waiting for both a product title and a category
	 * label means both have been shown.
	 */
	private MainActivity openHome() {
		MainActivity main = open(MainActivity.class, new Intent());
		waitFor("the home tab", () -> shows(main, "成都苍蝇馆子一日游") && shows(main, "美食"));
		return main;
	}

	@Test
	public void homeTabShowsBannerCategoriesSectionsHotAndStories() {
		String home = texts(openHome().findViewById(R.id.id_content));
		// The pattern fixes the order on the page: banner, the category grid, each section header
		// with its products, a story, then the cities.
		assertTrue(home, home.matches(".*林小溪 \\| 成都苍蝇馆子一日游 \\| 跟着本地人吃遍老街小馆 .*美食 \\| 户外 \\| 人文 \\| "
				+ "美食 .*成都苍蝇馆子一日游 .*川菜私房课 .*户外 .*西湖群山徒步 .*人文 .*大理古城慢生活 .*"
				+ "第一次在锦里拍到的夜景 .*成都 \\| 杭州 \\| 厦门 .*"));
	}

	@Test
	public void productOpensItsDetailPageAndHeaderOrCategoryOpensTheFilteredList() {
		MainActivity main = openHome();
		ListView sections = main.findViewById(R.id.ArrowListView);
		// A null view still reaches the list's item listener with this position.
		sections.performItemClick(null, 2, 0);// 列表头部之后：第一个分类的第一个产品
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ActiviteInfoWebView.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", ((ProductBeanCom) detail.getSerializableExtra("pbcom")).getPid());
		ActiviteInfoWebView page = open(ActiviteInfoWebView.class, detail);
		assertTrue(shows(page, "￥199.00/人"));

		sections.performItemClick(null, 1, 0);// 第一个分类的表头
		Intent byHeader = shadowOf(main).getNextStartedActivity();
		// The section header passes pid as the Integer 1 while the category grid passes the String
		// "2", so each assertion compares against its own type.
		assertEquals(1, byHeader.getExtras().get("pid"));
		GridView categories = main.findViewById(R.id.gallery_tourism_list_item);
		categories.performItemClick(null, 1, 0);
		Intent byCategory = shadowOf(main).getNextStartedActivity();
		assertEquals("2", byCategory.getExtras().get("pid"));
		ActiviteArrowTypeActivity list = open(ActiviteArrowTypeActivity.class, byCategory);
		waitFor("the category's products", () -> shows(list, "西湖群山徒步"));
		// The filtered list for category 2 must not also show a product from the first category.
		assertFalse(shows(list, "成都苍蝇馆子一日游"));
	}

	@Test
	public void cityPickerListsRegionsByPinyinAndOpensTheRegionsList() {
		MainActivity main = openHome();
		main.findViewById(R.id.tv_data_canceldata).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView cities = popup.getContentView().findViewById(R.id.country_lvcountry);
		// a letter touched before the regions have come
		popup.getContentView().findViewById(R.id.sidrbar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The touch above came before any regions; getting to this wait shows the sidebar survived
		// it.
		waitFor("the regions", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
		StringBuilder order = new StringBuilder();
		// Position 0 is skipped; the rest must be sorted by pinyin, and Xiamen comes before Xi'an
		// because "xiam" sorts before "xian".
		for (int i = 1; i < cities.getAdapter().getCount(); i++) {
			order.append(((SortModel) cities.getAdapter().getItem(i)).getName());
		}
		assertEquals("北京成都大理杭州厦门西安", order.toString());
		assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.sidrbar).getVisibility());
		// With that order, position 4 is Hangzhou: 1 Beijing, 2 Chengdu, 3 Dali, 4 Hangzhou.
		cities.performItemClick(null, 4, 0);
		Intent region = shadowOf(main).getNextStartedActivity();
		assertEquals("121", region.getStringExtra("region_id"));
		assertEquals("杭州", region.getStringExtra("region_name"));
	}

	@Test
	public void liveAndMineAskALoggedOutUserToLogInAndCameraOpensTheLiveRelease() {
		MainActivity main = openHome();
		// Logged out, the live and mine tabs each start LoginActivity, while the camera tab starts
		// the live release screen directly.
		main.findViewById(R.id.tab_live).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.tab_mine).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.tab_camrae).performClick();
		assertEquals(ReleaseLiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLoggedInUserGetsTheMineTab() {
		loginAs(3);
		MainActivity main = openHome();
		main.findViewById(R.id.tab_mine).performClick();
		waitForMineTab(main, "王游游");
		assertOverHttps("/api/profile/index");
		// A logged-in user gets the tab itself, with no login screen started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theSavedSessionIsRestoredAtStart() {
		String sid = Backend.newSession(1);
		// commit() writes before the activity starts, so MainActivity finds the saved cookie when
		// it opens.
		RuntimeEnvironment.getApplication().getSharedPreferences("HugShareInfo", Context.MODE_PRIVATE).edit()
				.putString("phpsessid", "PHPSESSID=" + sid + ";").commit();
		openHome();
		waitFor("the profile", () -> MyApplication.uInfoBean != null);
		assertOverHttps("/api/profile/index");
		assertEquals("1", MyApplication.uInfoBean.getData().getUid());
		// The phone number comes back from the profile that was fetched with the restored cookie.
		assertEquals("13800000001", RuntimeEnvironment.getApplication().getSharedPreferences("HugShareInfo", Context.MODE_PRIVATE).getString("mobile", ""));
	}

	@Test
	public void theUpdateDialogShowsOnlyForANewerVersion() {
		// AppTest clears this flag before each test; setting it arms the version check for this
		// open.
		MyApplication.isAppVersion = true;
		openHome();
		// The saved version shows the answer was handled; the default latest version raises no
		// dialog.
		waitFor("the version check", () -> !versionSeen().isEmpty());
		assertNull(ShadowDialog.getLatestDialog());

		Backend.setLatestVersion("9.9");
		MyApplication.isAppVersion = true;
		open(MainActivity.class, new Intent());
		waitFor("the newer version", () -> versionSeen().equals("9.9"));
		assertOverHttps("/api/version/get-latest");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(R.id.tv_update_msg)).getText().length() > 0);
	}

	private static String versionSeen() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("VersionInfo", Context.MODE_PRIVATE).getString("version", "");
	}

	@Test
	public void backTwiceExits() {
		MainActivity main = openHome();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A SecurityManager turns System.exit into a SecurityException that carries the status, so
		// the JVM keeps running the test.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// Allowing every permission lets the previous manager be put back in the finally
			// block.
			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		// The second back press must have finished the activity before it called exit.
		assertTrue(main.isFinishing());
	}

	@Test
	public void aFailingProductIndexLeavesTheListEmpty() {
		Backend.setProductIndexError(true);
		MainActivity main = open(MainActivity.class, new Intent());
		// A failed index changes nothing on screen, so the test waits for the request and then a
		// further half second for its answer to be handled.
		waitFor("the index request", () -> Backend.requests().toString().contains("/api/product/index"));
		long delivered = System.currentTimeMillis() + 500;
		waitFor("the index answer", () -> System.currentTimeMillis() > delivered);
		assertFalse(shows(main, "成都苍蝇馆子一日游"));
	}
}
