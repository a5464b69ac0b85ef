/*
 * Checks the float menu and the account centre activity against the test server, with a freshly
 * registered user logged in before each test. Helpers open FloatButtonOptionsActivity on a page
 * the way the menu does, wait for the user to load, and tap rows once the pager has built them.
 * Tests cover menu items and hiding, page and tab sync, password change, phone and email binding,
 * logout, customer service and the more-games page.
 */
package com.cs.csgamesdk;

import static com.velsavan.ror.Game.click;
import static com.velsavan.ror.Game.type;
import static com.velsavan.ror.Game.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cs.csgamesdk.application.CSApplication;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.FloatButtonOptionsActivity;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.widget.BindEmailDialog;
import com.cs.csgamesdk.widget.BindPhoneDialog;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.cs.csgamesdk.widget.LoginDialog;
import com.cs.csgamesdk.widget.ModifyPasswordDialog;
import com.cs.csgamesdk.widget.ProgressDialog;
import com.cs.dlzh.R;
import com.velsavan.ror.Game;
import com.velsavan.ror.StartedGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest extends StartedGame {
	/**
	 * The logged-in user for the current test; bindEmailIsSavedOnTheServer replaces it with a
	 * second user partway through.
	 */
	private String name;

	/**
	 * A new name per test keeps server-side state such as a bound phone or email from carrying
	 * over between tests.
	 */
	@Before
	public void logIn() {
		name = Game.newName("centre");
		Game.register(name, "secret1");
		Game.login(activity, name, "secret1");
	}

	/**
	 * Pops the next activity start recorded on the application, so each call consumes one intent,
	 * in order.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static View find(Activity activity, String id) {
		return activity.findViewById(ResourceUtil.getId(activity, id));
	}

	private static String text(Activity activity, String id) {
		return ((TextView) find(activity, id)).getText().toString();
	}

	/** Opens the account centre on that page, as the float menu does, once the user is loaded. */
	private FloatButtonOptionsActivity openCentre(int index) {
		// Carries the same float_menu_index extra the menu items put in their intents.
		Intent intent = new Intent(activity, FloatButtonOptionsActivity.class).putExtra("float_menu_index", index);
		FloatButtonOptionsActivity centre = Robolectric.buildActivity(FloatButtonOptionsActivity.class, intent).setup()
				.get();
		// The username row is filled only after the user request returns, so later checks would
		// race without this wait.
		Game.until(() -> name.equals(text(centre, "txt_floatmenu_username")));
		return centre;
	}

	/** Waits for the pager to show that page's row, and taps it. */
	private static void tapRow(FloatButtonOptionsActivity centre, int page, String row) {
		((ViewPager) find(centre, "cs_floatbtn_vpager")).setCurrentItem(page);
		// Pager pages are built lazily, so the row may not exist until some time after
		// setCurrentItem.
		Game.until(() -> find(centre, row) != null);
		find(centre, row).performClick();
	}

	@Test
	public void floatMenuOpensEachPageAndHides() {
		// The more-games item starts hidden because the moreGame preference defaults to false.
		View menu = Game.floatMenu(activity);
		assertNotNull(menu);
		View moreGame = menu.findViewById(ResourceUtil.getId(activity, "txt_floatmenu_game"));
		assertEquals(View.GONE, moreGame.getVisibility());

		// The main button unfolds the item row before its items are clicked.
		menu.findViewById(ResourceUtil.getId(activity, "img_floatmenu_main")).performClick();
		menu.findViewById(ResourceUtil.getId(activity, "txt_floatmenu_account")).performClick();
		assertEquals(0, nextStarted().getIntExtra("float_menu_index", -1));
		menu.findViewById(ResourceUtil.getId(activity, "txt_floatmenu_service")).performClick();
		Intent service = nextStarted();
		assertEquals(FloatButtonOptionsActivity.class.getName(), service.getComponent().getClassName());
		assertEquals(1, service.getIntExtra("float_menu_index", -1));

		// The preference is read only when the menu is built, so the menu must be shown again to
		// pick it up.
		CSGameSDK.defaultSDK().setMoreGame(activity, true);
		FloatMenuManager.getInstance().showFloatMenu(activity);
		menu = Game.floatMenu(activity);
		moreGame = menu.findViewById(ResourceUtil.getId(activity, "txt_floatmenu_game"));
		assertEquals(View.VISIBLE, moreGame.getVisibility());
		moreGame.performClick();
		assertEquals(2, nextStarted().getIntExtra("float_menu_index", -1));

		// Hide removes the view, so the window no longer holds a menu.
		menu.findViewById(ResourceUtil.getId(activity, "txt_floatmenu_hide")).performClick();
		assertNull(Game.floatMenu(activity));
	}

	@Test
	public void accountCentreLoadsTheUserAndItsPages() {
		FloatButtonOptionsActivity centre = openCentre(FloatButtonOptionsActivity.ACCOUNT_MANAGER);
		// With no phone bound, the phone row shows the placeholder string from resources.
		assertEquals(activity.getString(R.string.AccMgmt), text(centre, "txt_floatmenu_title"));
		assertEquals(activity.getString(R.string.phone), text(centre, "txt_floatmenu_phone"));
		boolean progressShown = false;
		// Scans every shown dialog for the loading ProgressDialog whose text is the information
		// string, since other dialogs may have been shown after it.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			progressShown |= dialog instanceof ProgressDialog && activity.getString(R.string.information)
					.equals(((TextView) view(dialog, "txt_progress_dialog")).getText().toString());
		}
		assertTrue(progressShown);

		ViewPager pager = (ViewPager) find(centre, "cs_floatbtn_vpager");
		RadioGroup tabs = (RadioGroup) find(centre, "cs_floatmenu_rgroup");
		// Three pages, with the tab group and the pager required to follow each other in both
		// directions.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(ResourceUtil.getId(centre, "cs_floatmenu_account_manager"), tabs.getCheckedRadioButtonId());
		tabs.check(ResourceUtil.getId(centre, "cs_floatmenu_game_service"));
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(2);
		assertEquals(ResourceUtil.getId(centre, "cs_floatmenu_more_game"), tabs.getCheckedRadioButtonId());

		// Back finishes the centre activity.
		find(centre, "img_floatmenu_back").performClick();
		assertTrue(centre.isFinishing());
	}

	@Test
	public void modifyPasswordChangesItEverywhere() {
		// Opening login first gives a LoginDialog prefilled with the saved password; it stays open
		// to receive the change broadcast.
		CSGameSDK.defaultSDK().login(activity, new Game.Result<LoginResponse>());
		LoginDialog open = (LoginDialog) ShadowDialog.getLatestDialog();
		assertEquals("secret1", ((TextView) view(open, "et_login_password")).getText().toString());

		FloatButtonOptionsActivity centre = openCentre(FloatButtonOptionsActivity.ACCOUNT_MANAGER);
		tapRow(centre, 0, "rlayout_accountmanager_modifypassword");
		Dialog modify = ShadowDialog.getLatestDialog();
		assertTrue(modify instanceof ModifyPasswordDialog);
		// Too short for the 6 to 20 rule, so the format message appears before any match check.
		type(modify, "et_modifypwd_newpassword", "12");
		click(modify, "btn_modifypwd_modify");
		assertEquals("密码6-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());
		type(modify, "et_modifypwd_newpassword", "newpass1");
		type(modify, "et_modifypwd_repeatpassword", "newpass2");
		click(modify, "btn_modifypwd_modify");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		// With both entries equal the request goes out, and the toast awaited here is the server's
		// message.
		type(modify, "et_modifypwd_repeatpassword", "newpass1");
		click(modify, "btn_modifypwd_modify");
		Game.until(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
		// The saved current-login account, the open login dialog's field and a fresh server login
		// must all reflect the new password.
		assertEquals("newpass1", CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE).getPassword());
		Game.until(() -> "newpass1".equals(((TextView) view(open, "et_login_password")).getText().toString()));
		assertTrue(Game.body(Game.get("http://s.gamesdk.example/login.php?do=login&username=" + name
				+ "&password=newpass1", null)).contains("\"status\":\"0\""));
	}

	@Test
	public void bindPhoneWithTheServersCode() {
		FloatButtonOptionsActivity centre = openCentre(FloatButtonOptionsActivity.ACCOUNT_MANAGER);
		tapRow(centre, 0, "rlayout_accountmanager_bindphone");
		Dialog bind = ShadowDialog.getLatestDialog();
		assertTrue(bind instanceof BindPhoneDialog);
		// Five digits fail the local phone format check before any request is sent.
		type(bind, "et_bindphone_phonenumber", "12345");
		click(bind, "btn_bindphone_validatecode");
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

		String phone = "13800138000";
		type(bind, "et_bindphone_phonenumber", phone);
		click(bind, "btn_bindphone_validatecode");
		// Waits until the server has issued a code for this number, then types that code back.
		Game.until(() -> Game.SERVER.phoneCode(phone) != null);
		type(bind, "et_bindphone_validate", Game.SERVER.phoneCode(phone));
		click(bind, "btn_bindphone_bind");
		// The centre's phone row updates once the server confirms the bind.
		Game.until(() -> phone.equals(text(centre, "txt_floatmenu_phone")));

		// With a phone bound, the row shows the bound message instead of opening the dialog, both
		// in this centre and in a newly opened one.
		find(centre, "rlayout_accountmanager_bindphone").performClick();
		assertEquals("已绑定手机", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		tapRow(openCentre(0), 0, "rlayout_accountmanager_bindphone");
		assertEquals("已绑定手机", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bindEmailIsSavedOnTheServer() {
		FloatButtonOptionsActivity centre = openCentre(FloatButtonOptionsActivity.ACCOUNT_MANAGER);
		tapRow(centre, 0, "rlayout_accountmanager_bindemail");
		Dialog bind = ShadowDialog.getLatestDialog();
		assertTrue(bind instanceof BindEmailDialog);
		type(bind, "et_bind_email", "not-an-email");
		click(bind, "btn_bindemail_bind");
		// The local check rejects text that isn't in email format.
		assertEquals("Email format is incorrect", ShadowToast.getTextOfLatestToast());

		type(bind, "et_bind_email", "me@mail.example");
		click(bind, "btn_bindemail_bind");
		Game.until(() -> "Email bound".equals(ShadowToast.getTextOfLatestToast()));
		// A successful bind restarts the centre activity.
		assertEquals(FloatButtonOptionsActivity.class.getName(), nextStarted().getComponent().getClassName());
		FloatButtonOptionsActivity bound = openCentre(0);
		// The bound email shows in the phone row and, once that page exists, in txt_email.
		assertEquals("me@mail.example", text(bound, "txt_floatmenu_phone"));
		Game.until(() -> find(bound, "txt_email") != null);
		assertEquals("me@mail.example", text(bound, "txt_email"));
		// an email is no bound phone
		tapRow(bound, 0, "rlayout_accountmanager_bindphone");
		assertTrue(ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);

		// another user without an email on the same device sees none
		name = Game.newName("noemail");
		Game.register(name, "secret2");
		Game.login(activity, name, "secret2");
		FloatButtonOptionsActivity other = openCentre(0);
		// Its phone row falls back to the placeholder and txt_email stays empty.
		assertEquals(activity.getString(R.string.phone), text(other, "txt_floatmenu_phone"));
		Game.until(() -> find(other, "txt_email") != null);
		assertEquals("", text(other, "txt_email"));
	}

	@Test
	public void logoutReachesTheGame() {
		FloatButtonOptionsActivity centre = openCentre(FloatButtonOptionsActivity.ACCOUNT_MANAGER);
		tapRow(centre, 0, "btn_accountmanager_loginout");
		// Logout from the centre must reach the engine, remove the float menu, finish the centre
		// and show a fresh login dialog.
		Game.engineLine("logoutComplete()");
		assertNull(Game.floatMenu(activity));
		assertTrue(centre.isFinishing());
		Game.until(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void gameServicePageOpensCustomerService() {
		FloatButtonOptionsActivity centre = openCentre(FloatButtonOptionsActivity.GAME_SERVICE);
		tapRow(centre, 1, "rlayout_gameservice_online");
		Intent web = nextStarted();
		// The online row starts a view intent on CUSTOMER_SERVICE.
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Constant.CUSTOMER_SERVICE, web.getDataString());
	}

	@Test
	public void moreGamesPageJoinsTheQQGroupAndOpensFacebook() {
		FloatButtonOptionsActivity centre = openCentre(FloatButtonOptionsActivity.MORE_GAME);
		// Fetches the group key the server hands out, to compare with the link the page opens.
		String key = Game.body(Game.get("http://s.gamesdk.example/api/qq_group.php?game=Fallen%20Hero", null)).trim();
		tapRow(centre, 2, "lv_moregame");
		Game.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The key appears URL-encoded after %26k%3D, which is "&k=", so the started data must end
		// with it.
		assertTrue(nextStarted().getDataString().endsWith("%26k%3D" + key));

		// With no page address in the game params the row shows a stay-tuned toast; after setFburl
		// it opens that address.
		find(centre, "lv_facebook").performClick();
		assertEquals("Stay tuned..", ShadowToast.getTextOfLatestToast());
		((CSApplication) activity.getApplication()).getGameParams().setFburl("https://www.facebook.com/fallenhero");
		find(centre, "lv_facebook").performClick();
		assertEquals("https://www.facebook.com/fallenhero", nextStarted().getDataString());
	}
}
