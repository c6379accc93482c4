/*
 * Walks the account screens end to end against Backend: choosing a dialling code, registering with
 * an SMS code, logging in by phone and through Weibo, the WeChat button, resetting and changing
 * the password, and the settings screens for cache, updates, logout, agreement, help, language,
 * about and feedback. Tests move from screen to screen by taking the intent an activity started
 * with next() and opening it, so every screen is built on its own; typing, toasts, popups and
 * dialling codes go through the helpers at the end. What the server stored is checked by looking
 * users up by uid, or by zone and phone.
 */
package com.selsalor.mr.hug.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selsalor.mr.hug.AppTest;
import com.selsalor.mr.hug.MainActivity;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.ActiviteArrowTypeActivity;
import com.selsalor.mr.hug.activity.ForgetPasswordActivity;
import com.selsalor.mr.hug.activity.HelpActivity;
import com.selsalor.mr.hug.activity.LoginActivity;
import com.selsalor.mr.hug.activity.ProtocolActivity;
import com.selsalor.mr.hug.activity.RegisterUserActivity;
import com.selsalor.mr.hug.activity.SetSystemAboutUsActivity;
import com.selsalor.mr.hug.activity.SetSystemFeedbackActivity;
import com.selsalor.mr.hug.activity.SetSystemHugActivity;
import com.selsalor.mr.hug.activity.SetSystemItemActivity;
import com.selsalor.mr.hug.activity.SetSystemPasswordActivity;
import com.selsalor.mr.hug.util.MyApplication;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.io.File;
import java.net.URI;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class AccountsTest extends AppTest {

	@Test
	public void pickADiallingCodeOnLoginRegisterAndReset() {
		LoginActivity login = open(LoginActivity.class, new Intent());
		// The chosen zone must travel with the login request; the pattern below accepts
		// "mobile_zone=1," or "mobile_zone=1}" but not a longer zone such as 12.
		pickZone(login, "美国   +1");
		type(login, R.id.et_phone, "2025550100");
		type(login, R.id.et_pwd, "123456");
		((CheckBox) login.findViewById(R.id.cb_reg_check)).setChecked(true);
		login.findViewById(R.id.btn_login).performClick();
		// This number belongs to no user, so the login is refused, and the request is still
		// logged.
		toast("用户名和密码错误");
		assertTrue(Backend.lastRequest(), Backend.lastRequest().matches(".*ajax-login.*mobile_zone=1[,}].*"));

		RegisterUserActivity reg = open(RegisterUserActivity.class, new Intent());
		pickZone(reg, "日本   +81");
		type(reg, R.id.et_phone, "9012345678");
		((CheckBox) reg.findViewById(R.id.cb_reg_check)).setChecked(true);
		reg.findViewById(R.id.et_send_phoneCode).performClick();
		toast("验证码发送成功");
		// Backend keys SMS codes by the zone without its plus sign and the local number.
		assertNotNull(Backend.smsCode("81", "9012345678"));

		ForgetPasswordActivity reset = open(ForgetPasswordActivity.class, new Intent());
		pickZone(reset, "美国   +1");
		type(reset, R.id.et_tel_phone, "2025550100");
		// The last toast already has the same success text, so without this reset toast() would
		// return before this send is answered.
		ShadowToast.reset();
		reset.findViewById(R.id.btn_send_phoneCode).performClick();
		toast("验证码发送成功");
		assertNotNull(Backend.smsCode("1", "2025550100"));
	}

	@Test
	public void registerWithAnSmsCodeAndLandOnTheMineTab() {
		LoginActivity login = open(LoginActivity.class, new Intent());
		// The register link starts RegisterUserActivity, which is then opened from that intent.
		login.findViewById(R.id.tv_register_user).performClick();
		RegisterUserActivity reg = open(RegisterUserActivity.class, next(login, RegisterUserActivity.class));
		type(reg, R.id.et_phone, "13900000009");
		((CheckBox) reg.findViewById(R.id.cb_reg_check)).setChecked(true);
		Button send = reg.findViewById(R.id.et_send_phoneCode);
		send.performClick();
		toast("验证码发送成功");
		// After a send the button counts down from 120 seconds, stays disabled and takes this
		// background color.
		assertFalse(send.isEnabled());
		assertEquals("120秒", send.getText().toString());
		assertEquals(0xffbbc1c8, ((ColorDrawable) send.getBackground()).getColor());

		// No zone was picked here, so the code is stored under zone 86.
		type(reg, R.id.bt_auth_code, Backend.smsCode("86", "13900000009"));
		type(reg, R.id.et_set_pwd, "abc123");
		type(reg, R.id.et_username, "新旅人");
		reg.findViewById(R.id.btn_register).performClick();
		toast("注册成功");
		assertOverHttps("/passport/ajax-signup");
		// The new user's name is read back from Backend to show the signup was stored.
		assertEquals("新旅人", Backend.user("86", "13900000009").get("username").getAsString());

		Intent toMain = next(reg, MainActivity.class);
		// After registering the app goes to the main screen with tab 2 selected.
		assertEquals(2, toMain.getIntExtra("selected", 0));
		MainActivity main = open(MainActivity.class, toMain);
		// The test expects that tab, opened here, to send the user to login with source "2".
		assertEquals("2", next(main, LoginActivity.class).getStringExtra("soucer"));
	}

	@Test
	public void registerIsRefusedOnAWrongCodeATakenPhoneOrAnUntickedAgreement() {
		RegisterUserActivity reg = open(RegisterUserActivity.class, new Intent());
		type(reg, R.id.et_phone, "13800000003");
		type(reg, R.id.et_set_pwd, "abc123");
		type(reg, R.id.et_username, "重名");
		reg.findViewById(R.id.et_send_phoneCode).performClick();
		// With the agreement unticked, both the send button and the register button only show the
		// agreement toast.
		assertEquals("请同意《用户协议》", ShadowToast.getTextOfLatestToast());
		reg.findViewById(R.id.btn_register).performClick();
		// Two toasts in all, and no code was generated for the number, so neither click reached
		// Backend.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("请同意《用户协议》", ShadowToast.getTextOfLatestToast());
		assertNull(Backend.smsCode("86", "13800000003"));

		((CheckBox) reg.findViewById(R.id.cb_reg_check)).setChecked(true);
		reg.findViewById(R.id.et_send_phoneCode).performClick();
		toast("验证码发送成功");
		// A wrong code is refused first; the right code then fails because this phone already
		// belongs to user 3.
		type(reg, R.id.bt_auth_code, "1");
		reg.findViewById(R.id.btn_register).performClick();
		toast("验证码错误");
		type(reg, R.id.bt_auth_code, Backend.smsCode("86", "13800000003"));
		reg.findViewById(R.id.btn_register).performClick();
		toast("该手机号已注册");
		// User 3's name and password stay as they were, and no screen is started.
		assertEquals("王游游", Backend.user(3).get("username").getAsString());
		assertEquals("123456", Backend.user(3).get("password").getAsString());
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void logInWithPhoneAndPasswordFromTheMineTab() {
		MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_mine).performClick();
		Intent toLogin = next(main, LoginActivity.class);
		LoginActivity login = open(LoginActivity.class, toLogin);
		type(login, R.id.et_phone, "13800000002");
		type(login, R.id.et_pwd, "123456");
		((CheckBox) login.findViewById(R.id.cb_reg_check)).setChecked(true);
		login.findViewById(R.id.btn_login).performClick();
		// The login activity finishes once the login answer has been handled.
		waitFor("the login", login::isFinishing);
		assertOverHttps("/passport/ajax-login");
		// get() sends the cookie the app just stored, so the profile returned is that of the user
		// who logged in.
		assertTrue(get("https://www.service.example//api/profile/index").contains("陈山"));
		assertEquals("2", MyApplication.uInfoBean.getData().getUid());
		// emClient reports the uid of the user who logged in.
		assertEquals("2", MyApplication.emClient.getCurrentUser());
		SharedPreferences sp = login.getSharedPreferences("HugShareInfo", Context.MODE_PRIVATE);
		// Both the cookie and the phone number are saved to preferences.
		assertEquals(MyApplication.cookies, sp.getString("phpsessid", ""));
		assertEquals("13800000002", sp.getString("mobile", ""));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

		// Handing the login result back to MainActivity makes it show the Mine tab with the new
		// user's profile.
		shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		waitForMineTab(main, "陈山");
	}

	@Test
	public void logInIsRefusedOnAWrongPasswordAnUntickedAgreementOrNoServer() {
		LoginActivity login = open(LoginActivity.class, new Intent().putExtra("soucer", "2"));
		type(login, R.id.et_phone, "13800000002");
		type(login, R.id.et_pwd, "654321");
		login.findViewById(R.id.btn_login).performClick();
		// An unticked agreement stops the login before any request is sent.
		assertEquals("请同意《用户协议》", ShadowToast.getTextOfLatestToast());
		((CheckBox) login.findViewById(R.id.cb_reg_check)).setChecked(true);
		login.findViewById(R.id.btn_login).performClick();
		toast("用户名和密码错误");
		// The wrong password leaves the cookie empty, as AppTest set it, and the screen stays
		// open.
		assertEquals("", MyApplication.cookies);
		assertFalse(login.isFinishing());
		// With the server down the app shows a different failure toast from the one for wrong
		// credentials.
		Backend.stop();
		login.findViewById(R.id.btn_login).performClick();
		toast("手机登录失败");
		// The server is brought back up before the test ends.
		Backend.start();
	}

	@Test
	public void logInWithWeibo() {
		LoginActivity login = open(LoginActivity.class, new Intent().putExtra("soucer", "1"));
		login.findViewById(R.id.iv_sina).performClick();
		// The Weibo button logs in with no typing, and the activity finishes once the answer is
		// handled.
		waitFor("the Weibo login", login::isFinishing);
		assertEquals("微博用户", MyApplication.uInfoBean.getData().getUsername());
		int uid = Integer.parseInt(MyApplication.uInfoBean.getData().getUid());
		// The new user's openid comes from the Weibo login request sent to Backend.
		assertEquals("weibo_standin", Backend.user(uid).get("openid").getAsString());
		assertOverHttps("/sns-login/login");
		// The source extra from the opening intent comes back in the result.
		assertEquals("1", shadowOf(login).getResultIntent().getStringExtra("soucer"));
	}

	@Test
	public void weChatButtonOnlySendsItsAuthRequest() {
		LoginActivity login = open(LoginActivity.class, new Intent());
		// Waiting for the country-code request first means nothing else is still in flight when
		// lastRequest() is checked below.
		waitFor("the country codes", () -> String.valueOf(Backend.lastRequest()).contains("countrycode"));
		login.findViewById(R.id.iv_weixin).performClick();
		// The button hands an auth request with this scope to MyApplication.api.
		SendAuth.Req req = (SendAuth.Req) MyApplication.api.getLastReq();
		assertEquals("snsapi_userinfo", req.scope);
		// A condition that is true at once just runs the main looper one more time.
		waitFor("the main looper", () -> true);
		// No request follows the country codes, no cookie is set and the screen stays open: the
		// button only sends its request.
		assertTrue(Backend.lastRequest().contains("countrycode"));
		assertEquals("", MyApplication.cookies);
		assertFalse(login.isFinishing());
	}

	@Test
	public void resetAForgottenPasswordThenLogInWithIt() {
		LoginActivity login = open(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_forget_pwd).performClick();
		ForgetPasswordActivity reset = open(ForgetPasswordActivity.class, next(login, ForgetPasswordActivity.class));
		type(reset, R.id.et_tel_phone, "13800000003");
		reset.findViewById(R.id.btn_send_phoneCode).performClick();
		toast("验证码发送成功");
		type(reset, R.id.bt_auth_code, Backend.smsCode("86", "13800000003"));
		type(reset, R.id.et_new_pwd, "newpass1");
		// A reset needs the phone, the code sent to it and the new password.
		reset.findViewById(R.id.btn_register).performClick();
		toast("密码重置成功");
		assertEquals("newpass1", Backend.user(3).get("password").getAsString());

		// After a reset the app starts the login screen, where the new password must work.
		LoginActivity again = open(LoginActivity.class, next(reset, LoginActivity.class));
		type(again, R.id.et_phone, "13800000003");
		type(again, R.id.et_pwd, "newpass1");
		((CheckBox) again.findViewById(R.id.cb_reg_check)).setChecked(true);
		again.findViewById(R.id.btn_login).performClick();
		waitFor("the login", again::isFinishing);
		assertEquals("王游游", MyApplication.uInfoBean.getData().getUsername());
	}

	@Test
	public void changeThePasswordInSettings() {
		loginAs(3);
		SetSystemHugActivity settings = open(SetSystemHugActivity.class, new Intent());
		settings.findViewById(R.id.ll_sys_password).performClick();
		SetSystemPasswordActivity pw = open(SetSystemPasswordActivity.class, next(settings, SetSystemPasswordActivity.class));
		// The old password is one character off the stored one, so the change is refused and the
		// stored password stays.
		type(pw, R.id.et_old_password, "1234567");
		type(pw, R.id.et_new_password, "newpass88");
		pw.findViewById(R.id.tv_personal_setting).performClick();
		toast("原密码错误");
		assertEquals("123456", Backend.user(3).get("password").getAsString());
		type(pw, R.id.et_old_password, "123456");
		pw.findViewById(R.id.tv_personal_setting).performClick();
		toast("修改密码成功");
		assertEquals("newpass88", Backend.user(3).get("password").getAsString());
		// A successful change returns to the settings screen.
		next(pw, SetSystemHugActivity.class);
	}

	@Test
	public void clearTheCache() throws Exception {
		SetSystemHugActivity settings = open(SetSystemHugActivity.class, new Intent());
		File cached = new File(settings.getCacheDir(), "img.tmp");
		assertTrue(cached.createNewFile());
		// A cache file and a database with this name are made first, so the clear can be seen
		// deleting both.
		settings.openOrCreateDatabase("UserOnClick3.db", Context.MODE_PRIVATE, null).close();
		settings.findViewById(R.id.ll_sys_clear_cache).performClick();
		assertEquals("清除缓存", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());
		assertFalse(settings.getDatabasePath("UserOnClick3.db").exists());
	}

	@Test
	public void checkForUpdates() {
		// The server reports version 1.2, which makes the app show its update dialog.
		Backend.setLatestVersion("1.2");
		SetSystemHugActivity settings = open(SetSystemHugActivity.class, new Intent());
		settings.findViewById(R.id.ll_sys_update).performClick();
		waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog shows the release note from the answer, and the version is saved to
		// preferences.
		assertTrue(texts(d.getWindow().getDecorView()).contains("修复已知问题"));
		assertEquals("1.2", settings.getSharedPreferences("VersionInfo", Context.MODE_PRIVATE).getString("version", ""));
	}

	@Test
	public void logOutFromSettingsAndTheTabsAskToLogInAgain() {
		loginAs(3);
		Context app = RuntimeEnvironment.getApplication();
		// The saved cookie, uid and signature are written first, so the logout can be seen
		// clearing them.
		app.getSharedPreferences("HugShareInfo", Context.MODE_PRIVATE).edit().putString("phpsessid", MyApplication.cookies).putString("uid", "3").commit();
		app.getSharedPreferences("local_data", Context.MODE_PRIVATE).edit().putString("Usersig", "sig3").commit();
		MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_mine).performClick();
		waitForMineTab(main, "王游游");
		main.findViewById(R.id.imgb_systemset).performClick();
		SetSystemHugActivity settings = open(SetSystemHugActivity.class, next(main, SetSystemHugActivity.class));
		settings.findViewById(R.id.ll_sys_exit).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗？", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the logout", settings::isFinishing);
		// Logout sets both fields to null rather than to the empty strings AppTest starts with.
		assertNull(MyApplication.cookies);
		assertNull(MyApplication.uInfoBean);
		// A default of "x" tells a stored empty string from a missing key: logout empties the
		// cookie and uid but removes Usersig.
		assertEquals("", app.getSharedPreferences("HugShareInfo", Context.MODE_PRIVATE).getString("phpsessid", "x"));
		assertEquals("", app.getSharedPreferences("HugShareInfo", Context.MODE_PRIVATE).getString("uid", "x"));
		assertFalse(app.getSharedPreferences("local_data", Context.MODE_PRIVATE).contains("Usersig"));

		// After logout settings start MainActivity; there the Mine tab asks for login with source
		// "2" and the live tab with "1".
		MainActivity again = open(MainActivity.class, next(settings, MainActivity.class));
		again.findViewById(R.id.tab_mine).performClick();
		assertEquals("2", next(again, LoginActivity.class).getStringExtra("soucer"));
		again.findViewById(R.id.tab_live).performClick();
		assertEquals("1", next(again, LoginActivity.class).getStringExtra("soucer"));
	}

	@Test
	public void readTheUserAgreementAndTheHelpPage() throws Exception {
		LoginActivity login = open(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_reg_deal).performClick();
		ProtocolActivity protocol = open(ProtocolActivity.class, next(login, ProtocolActivity.class));
		assertTrue(shows(protocol, "Mr.Hug"));
		String url = shadowOf((WebView) protocol.findViewById(R.id.wv_user_protocol)).getLastLoadedUrl();
		// The agreement URL carries its key unencoded; toASCIIString() percent-encodes it so get()
		// can fetch it.
		assertEquals("http://www.backend.example/about/frame?key=用户协议", url);
		assertTrue(get(new URI(url).toASCIIString()).contains("<p>用户协议</p>"));

		HelpActivity help = open(HelpActivity.class, new Intent());
		assertTrue(shows(help, "帮助"));
		url = shadowOf((WebView) help.findViewById(R.id.activite_help_webView)).getLastLoadedUrl();
		// The help page's URL can be fetched as it is and contains the FAQ text.
		assertTrue(get(url).contains("常见问题"));
	}

	@Test
	public void languageAboutUsAndFeedbackScreens() {
		SetSystemHugActivity settings = open(SetSystemHugActivity.class, new Intent());
		settings.findViewById(R.id.ll_sys_language).performClick();
		SetSystemItemActivity language = open(SetSystemItemActivity.class, next(settings, SetSystemItemActivity.class));
		assertTrue(shows(language, "语言 | 完成"));
		language.findViewById(R.id.tv_sys_simplified_chinese).performClick();
		language.findViewById(R.id.tv_personal_setting).performClick();
		assertTrue(language.isFinishing());
		// Picking Simplified Chinese and pressing done sets the locale and finishes the screen.
		assertEquals(Locale.SIMPLIFIED_CHINESE, language.getResources().getConfiguration().locale);
		settings.findViewById(R.id.ll_sys_language).performClick();
		language = open(SetSystemItemActivity.class, next(settings, SetSystemItemActivity.class));
		// The locale is still set when the language screen is opened again.
		assertEquals(Locale.SIMPLIFIED_CHINESE, language.getResources().getConfiguration().locale);
		language.findViewById(R.id.back_btn).performClick();
		assertTrue(language.isFinishing());

		settings.findViewById(R.id.ll_sys_about).performClick();
		SetSystemAboutUsActivity about = open(SetSystemAboutUsActivity.class, next(settings, SetSystemAboutUsActivity.class));
		assertTrue(shows(about, "关于我们"));
		about.findViewById(R.id.back_btn).performClick();
		assertTrue(about.isFinishing());
		// The test expects back from About us to start ActiviteArrowTypeActivity.
		next(about, ActiviteArrowTypeActivity.class);

		settings.findViewById(R.id.ll_sys_user_feedback).performClick();
		SetSystemFeedbackActivity feedback = open(SetSystemFeedbackActivity.class, next(settings, SetSystemFeedbackActivity.class));
		assertTrue(shows(feedback, "用户反馈 | 发送"));
		// Send with no feedback typed still finishes the screen.
		feedback.findViewById(R.id.tv_personal_setting).performClick();
		assertTrue(feedback.isFinishing());
	}

	/**
	 * Sets the text directly, so no key events or soft keyboard are involved.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void toast(String text) {
		// Polls the latest toast text; an earlier toast with the same text would satisfy the wait
		// at once.
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The next screen the activity started, checked to be of the given class. */
	static Intent next(Activity a, Class<?> type) {
		// Robolectric removes the intent from the queue, so each call returns the next one; with
		// nothing started it returns null and getComponent() throws.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Opens the dialling-code popup and taps the row with the given label, once the list has come. */
	static void pickZone(Activity a, String label) {
		// The button shows the chosen label once a row is picked.
		Button district = a.findViewById(R.id.btn_district);
		district.performClick();
		// The popup is found as the latest one the application shows.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(R.id.listView_id);
		// The codes come from the network, so rows appear only after the answer is handled.
		waitFor("the country codes", () -> list.getChildCount() > 0);
		// Only rows the list has laid out are searched, so the label must be among them.
		for (int i = 0; i < list.getChildCount(); i++) {
			Button row = list.getChildAt(i).findViewById(R.id.bt);
			if (row.getText().toString().equals(label)) {
				row.performClick();
				// A tapped row closes the popup and puts its label on the district button.
				assertFalse(popup.isShowing());
				assertEquals(label, district.getText().toString());
				return;
			}
		}
		// On no match the error lists every row text that was seen.
		throw new AssertionError("no row " + label + " in " + texts(list));
	}
}
