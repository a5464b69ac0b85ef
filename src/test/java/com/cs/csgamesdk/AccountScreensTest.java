/*
 * Drives the SDK's account screens under Robolectric against the GameServer held in Game.SERVER:
 * password login, the remembered-account picker, registration, auto-login, QQ and Facebook login,
 * password recovery and the session check. Each test opens a screen through CSGameSDK and fills
 * and clicks its views by resource name with Game.type and Game.click. It then waits with
 * Game.until on a Game.Result or a toast, and checks what the server received and what CommonUtil
 * stored. Tests use the activity inherited from StartedGame and make fresh user names with
 * Game.newName, so each test registers accounts of its own. The private helpers hold the dialog
 * lookup, text reading and looper advancing that several tests share.
 */
package com.cs.csgamesdk;

import static com.velsavan.ror.Game.click;
import static com.velsavan.ror.Game.type;
import static com.velsavan.ror.Game.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.FindPasswordActivity;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.widget.AutoLoginDialog;
import com.cs.csgamesdk.widget.LoginDialog;
import com.cs.csgamesdk.widget.QQLoginDialog;
import com.cs.csgamesdk.widget.RegisterDialog;
import com.cs.dlzh.R;
import com.velsavan.ror.Game;
import com.velsavan.ror.StartedGame;

import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends StartedGame {
	/**
	 * Relies on login showing its dialog before it returns, because getLatestDialog gives
	 * whichever dialog Robolectric saw shown last.
	 */
	private Dialog openLogin(Game.Result<LoginResponse> result) {
		CSGameSDK.defaultSDK().login(activity, result);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The cast to TextView also covers EditText fields, since EditText is a TextView, so the same
	 * helper reads typed and displayed text.
	 */
	private static String text(Dialog dialog, String id) {
		return ((TextView) view(dialog, id)).getText().toString();
	}

	/**
	 * Moves the main looper's clock forward, so tasks posted with a delay become due and run;
	 * Game.until only idles, which runs tasks already due without moving time.
	 */
	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The last request carries the game's own server and no fixed test server or device. */
	private static void assertGameServerOnly(List<Map<String, String>> sent) {
		// Only the newest request is checked, because SERVER is static and its request lists keep
		// growing across every test in the run.
		Map<String, String> last = sent.get(sent.size() - 1);
		assertEquals("10000", last.get("_server"));
		assertNull(last.get("server"));
		assertNull(last.get("device_resolution"));
	}

	/**
	 * Game.login fills and submits the dialog; both account files are checked, the last-login file
	 * for the name and the history file for the stored password.
	 */
	@Test
	public void loginSavesTheAccountAndShowsTheFloatMenu() {
		String name = Game.newName("login");
		Game.register(name, "secret1");
		LoginResponse response = Game.login(activity, name, "secret1");

		assertEquals(name, response.getUsername());
		assertNotNull(response.getSessionId());
		assertEquals(name, CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE).getUserName());
		assertEquals("secret1", CommonUtil.getLastLoginAccount(Constant.LOGIN_HISTORY_FILE).getPassword());
		assertGameServerOnly(Game.SERVER.requests("/login.php"));
		// The latest dialog is still the login dialog that Game.login opened, so a successful
		// login must have dismissed it.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(Game.floatMenu(activity));
	}

	@Test
	public void loginErrorsShowTheirMessage() {
		String name = Game.newName("wrong");
		Game.register(name, "secret1");
		Game.Result<LoginResponse> result = new Game.Result<>();
		Dialog dialog = openLogin(result);

		type(dialog, "et_login_username", name);
		type(dialog, "et_login_password", "secret2");
		click(dialog, "btn_login_login");
		// The wrong password reaches the server, whose refusal arrives through onFailure, and the
		// dialog stays open for another try.
		Game.until(() -> result.failed);
		assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		// Counting the requests now shows that the two refused inputs below are stopped in the
		// dialog and never sent.
		int requests = Game.SERVER.requests("/login.php").size();
		// "ab" has two characters, under the four-character minimum that the toast states.
		type(dialog, "et_login_username", "ab");
		click(dialog, "btn_login_login");
		assertEquals("用户名4-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());
		type(dialog, "et_login_username", name);
		// "123" has three characters, under the six-character password minimum.
		type(dialog, "et_login_password", "123");
		click(dialog, "btn_login_login");
		assertEquals("密码6-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());
		// Lets any queued main-thread work run before the request count is compared, so a late
		// send would still show up.
		idleFor(1);
		assertEquals(requests, Game.SERVER.requests("/login.php").size());
		assertNull(result.data);
	}

	@Test
	public void rememberedAccountsFillPickAndDelete() {
		// Two history entries plus last_user as the last login; the dialog prefills from the last
		// login, while its picker lists the history.
		CommonUtil.saveLoginAccount(activity, "older_user", "oldpass1", Constant.LOGIN_HISTORY_FILE);
		CommonUtil.saveLoginAccount(activity, "last_user", "lastpass1", Constant.LOGIN_HISTORY_FILE);
		CommonUtil.saveLoginAccount(activity, "last_user", "lastpass1", Constant.LOGIN_FILE);
		Dialog dialog = openLogin(new Game.Result<LoginResponse>());
		assertEquals("last_user", text(dialog, "et_login_username"));
		assertEquals("lastpass1", text(dialog, "et_login_password"));

		ImageView arrow = (ImageView) view(dialog, "img_login_more");
		arrow.performClick();
		// While the picker is open the arrow shows the up drawable; choosing an entry switches it
		// back to the down one.
		assertEquals(R.drawable.cs_login_moreup, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		assertEquals(2, list.getAdapter().getCount());
		// The history has two entries, and position 1 holds older_user, so the newest save comes
		// first; position 0 is last_user.
		list.performItemClick(null, 1, 1);
		assertEquals("older_user", text(dialog, "et_login_username"));
		assertEquals("oldpass1", text(dialog, "et_login_password"));
		assertFalse(popup.isShowing());
		assertEquals(R.drawable.cs_login_moredown, shadowOf(arrow.getDrawable()).getCreatedFromResId());

		arrow.performClick();
		list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Builds the row for position 0 straight from the adapter, which reaches that row's delete
		// button without any layout pass.
		list.getAdapter().getView(0, null, list)
				.findViewById(ResourceUtil.getId(activity, "img_multiaccount_delete")).performClick();
		// Deleting asks for confirmation first; the positive button of that alert carries out the
		// removal.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(1);
		// After deleting position 0 (last_user), both the adapter and the saved history hold only
		// older_user.
		assertEquals(1, list.getAdapter().getCount());
		List<Account> left = CommonUtil.getAccounts(Constant.LOGIN_HISTORY_FILE);
		assertEquals(1, left.size());
		assertEquals("older_user", left.get(0).getUserName());
	}

	@Test
	public void registerFromTheLoginDialogLogsTheNewAccountIn() {
		Game.Result<LoginResponse> result = new Game.Result<>();
		Dialog login = openLogin(result);
		click(login, "txt_login_register");
		Dialog register = ShadowDialog.getLatestDialog();
		assertTrue(register instanceof RegisterDialog);

		// The agreement starts out accepted, so one click on its label clears it, and registering
		// is then refused with a toast asking for the agreement.
		click(register, "txt_register_agree_jq_protocol");
		click(register, "btn_register_register");
		assertEquals("请选择Demo用户协议", ShadowToast.getTextOfLatestToast());

		// The protocol link opens an alert whose message is the cs_agreement string resource.
		click(register, "txt_register_jq_protocol");
		AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.cs_agreement), shadowOf(agreement).getMessage().toString());
		agreement.dismiss();

		String taken = Game.newName("taken");
		Game.register(taken, "pass123");
		// A second click on the label accepts the agreement again before the taken name is tried.
		click(register, "txt_register_agree_jq_protocol");
		type(register, "et_register_username", taken);
		type(register, "et_register_password", "pass123");
		click(register, "btn_register_register");
		// The server refuses a name that Game.register already used; the toast arrives
		// asynchronously and the register dialog stays open.
		Game.until(() -> "This username is already taken".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(register.isShowing());

		String name = Game.newName("reg");
		// Only the name changes; the password field still holds "pass123" from the refused
		// attempt.
		type(register, "et_register_username", name);
		click(register, "btn_register_register");
		// The account made in the register dialog is delivered to the callback given to login, so
		// the game receives it as a login.
		assertEquals(name, result.await().getUsername());
		assertGameServerOnly(Game.SERVER.requests("/api/register.php"));
		// A successful registration is saved both as the last registered account and as the last
		// login.
		assertEquals(name, CommonUtil.getLastLoginAccount(Constant.REGISTER_FILE).getUserName());
		assertEquals(name, CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE).getUserName());
	}

	@Test
	public void registerEntryRegistersOrAutoLogsTheSavedAccountIn() {
		// The first call opens the register dialog, which the test asserts below; a successful
		// registration also saves the account as the last login.
		Game.Result<LoginResponse> first = new Game.Result<>();
		CSGameSDK.defaultSDK().Register(activity, first);
		Dialog register = ShadowDialog.getLatestDialog();
		assertTrue(register instanceof RegisterDialog);
		String name = Game.newName("entry");
		type(register, "et_register_username", name);
		type(register, "et_register_password", "pass123");
		click(register, "btn_register_register");
		assertEquals(name, first.await().getUsername());

		Game.Result<LoginResponse> second = new Game.Result<>();
		CSGameSDK.defaultSDK().Register(activity, second);
		// Once an account is saved, the same entry point shows the auto-login dialog naming it
		// instead of the register dialog.
		Dialog auto = ShadowDialog.getLatestDialog();
		assertTrue(auto instanceof AutoLoginDialog);
		assertEquals(name, text(auto, "txt_autologin_username"));
		// Three seconds of looper time are enough for the auto-login to submit the saved account
		// and deliver it.
		idleFor(3);
		assertEquals(name, second.await().getUsername());

		Game.Result<LoginResponse> third = new Game.Result<>();
		CSGameSDK.defaultSDK().Register(activity, third);
		// Cancelling the auto-login switches to the login dialog; no login request follows within
		// three seconds and the callback gets no data.
		click(ShadowDialog.getLatestDialog(), "btn_autologin_cancel");
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login instanceof LoginDialog);
		assertTrue(login.isShowing());
		int requests = Game.SERVER.requests("/login.php").size();
		idleFor(3);
		assertEquals(requests, Game.SERVER.requests("/login.php").size());
		assertNull(third.data);
	}

	@Test
	public void qqLoginFollowsTheServerFlowToTheGame() {
		Game.Result<LoginResponse> result = new Game.Result<>();
		click(openLogin(result), "img_login_qqlogin");
		Dialog qq = ShadowDialog.getLatestDialog();
		assertTrue(qq instanceof QQLoginDialog);
		WebView web = (WebView) view(qq, "wv_qqlogin");
		String url = shadowOf(web).getLastLoadedUrl();
		// The query part is URL-encoded, with %3D for '=' and %26 for '&', so the URL carries
		// gid=YOUR_GAME_ID&_server= as one encoded parameter.
		assertTrue(url, url.startsWith(Constant.QQ_LOGIN + "gid%3DYOUR_GAME_ID%26_server%3D"));

		// what the web view does: follow the server's flow, keeping its cookie
		HttpURLConnection step = Game.get(Game.get(url, null).getHeaderField("Location"), null);
		// Keeps only the name=value part before the first ';', dropping attributes such as Path.
		String cookie = step.getHeaderField("Set-Cookie").split(";")[0];
		String done = step.getHeaderField("Location");
		// The cookie is set for the final URL before the client is told that page started; the
		// test later expects the same name=value saved under qqCookie.
		CookieManager.getInstance().setCookie(done, cookie);
		shadowOf(web).getWebViewClient().onPageStarted(web, done, null);

		LoginResponse response = result.await();
		// A QQ account gets a name beginning with qq_ and is saved with type qq_login.
		assertTrue(response.getUsername().startsWith("qq_"));
		Account account = CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
		assertEquals(response.getUsername(), account.getUserName());
		assertEquals("qq_login", account.getType());
		assertEquals(cookie, SharedPreferenceUtil.getPreference(activity, "qqCookie", ""));
		assertFalse(qq.isShowing());
	}

	@Test
	public void facebookLoginFromTheLoginAndRegisterDialogs() {
		Game.Result<LoginResponse> fromLogin = new Game.Result<>();
		click(openLogin(fromLogin), "img_login_fblogin");
		String name = fromLogin.await().getUsername();
		// The expected name is "facebook_" followed by the user id that ShareSDK stores for its
		// Facebook platform.
		assertEquals("facebook_" + ShareSDK.getPlatform(Facebook.NAME).getDb().getUserId(), name);
		assertEquals(name, CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE).getUserName());
		assertGameServerOnly(Game.SERVER.requests("/login.php"));

		Game.Result<LoginResponse> fromRegister = new Game.Result<>();
		click(openLogin(fromRegister), "txt_login_register");
		// The register dialog has its own Facebook button with the same id name; the same Facebook
		// user yields the same account name.
		click(ShadowDialog.getLatestDialog(), "img_login_fblogin");
		assertEquals(name, fromRegister.await().getUsername());
		assertGameServerOnly(Game.SERVER.requests("/login.php"));
	}

	@Test
	public void forgotPasswordSendsTheMailForTheTypedName() {
		String name = Game.newName("forgot");
		Game.register(name, "secret1");
		// Logs in by a direct GET to obtain a session cookie, then sets the account's email with
		// userinfo_up, so recovery has a known address to match.
		String cookie = Game.get("http://s.gamesdk.example/login.php?do=login&username=" + name + "&password=secret1", null)
				.getHeaderField("Set-Cookie").split(";")[0];
		Game.body(Game.get("http://s.gamesdk.example/users/users_do.php?do=userinfo_up&email=me@mail.example", cookie));
		Dialog login = openLogin(new Game.Result<LoginResponse>());
		type(login, "et_login_username", name);
		// The forget link starts FindPasswordActivity with an intent carrying the typed name,
		// which the activity prefills.
		click(login, "txt_login_forget_password");
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FindPasswordActivity.class.getName(), intent.getComponent().getClassName());
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
		assertEquals(name, ((EditText) find.findViewById(ResourceUtil.getId(find, "et_mobilefindpwd_username")))
				.getText().toString());

		find.findViewById(ResourceUtil.getId(find, "btn_mobilefindpwd_submit")).performClick();
		// Submitting with the email field empty is refused in the activity with a toast asking for
		// an email.
		assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
		((EditText) find.findViewById(ResourceUtil.getId(find, "et_mobilefindpwd_validatacode"))).setText("other@mail.example");
		find.findViewById(ResourceUtil.getId(find, "btn_mobilefindpwd_submit")).performClick();
		Game.until(() -> "The email does not match the account".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) find.findViewById(ResourceUtil.getId(find, "et_mobilefindpwd_validatacode"))).setText("me@mail.example");
		find.findViewById(ResourceUtil.getId(find, "btn_mobilefindpwd_submit")).performClick();
		// With the matching address the server accepts, and the request sent to getpass.php
		// carries do=getpass_email and the typed name.
		Game.until(() -> "请查看邮箱".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, String>> sent = Game.SERVER.requests("/getpass.php");
		assertEquals("getpass_email", sent.get(sent.size() - 1).get("do"));
		assertEquals(name, sent.get(sent.size() - 1).get("username"));

		find.findViewById(ResourceUtil.getId(find, "img_findpwd_back")).performClick();
		assertTrue(find.isFinishing());
	}

	@Test
	public void loginCheckAnswersTheSessionsAccount() {
		String name = Game.newName("check");
		Game.register(name, "secret1");
		LoginResponse response = Game.login(activity, name, "secret1");
		Game.Result<String> check = new Game.Result<>();
		CSGameSDK.defaultSDK().loginCheck(activity, response.getSessionId(), check);
		assertEquals(name, check.await());

		// a reply that is not JSON, and a failed request, both reach onFailure
		String served = Constant.LOGIN_CHECK;
		try {
			for (String url : new String[] { "http://s.gamesdk.example/api/tj.php", "http://s.gamesdk.example/api/none.php" }) {
				Constant.LOGIN_CHECK = url;
				Game.Result<String> failed = new Game.Result<>();
				CSGameSDK.defaultSDK().loginCheck(activity, response.getSessionId(), failed);
				Game.until(() -> failed.failed);
			}
		} finally {
			Constant.LOGIN_CHECK = served;
		}
	}
}
