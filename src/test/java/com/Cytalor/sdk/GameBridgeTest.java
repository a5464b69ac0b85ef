/*
 * Drives the static Cytalor entry points on an already started game and checks their effects
 * through three channels: lines the engine receives, requests recorded by the test server and
 * dialogs shown under Robolectric. Each test logs out afterwards so the next one starts without a
 * session. Covers login and session reuse, logout, payment without billing, the reported server
 * id, one-time device activation and the last saved login.
 */
package com.Cytalor.sdk;

import static com.velsavan.ror.Game.click;
import static com.velsavan.ror.Game.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.PayInfo;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.widget.LoginDialog;
import com.velsavan.ror.Game;
import com.velsavan.ror.StartedGame;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The engine's calls into Cytalor, made here on a started game. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest extends StartedGame {
	/**
	 * Runs after every test, including failed ones, so a kept session can't leak into the next
	 * test.
	 */
	@After
	public void logOut() {
		Cytalor.logout();
	}

	/**
	 * Counts recorded /api/tj.php requests with do=enter_data for this username; tests poll it
	 * with Game.until because the request goes out asynchronously.
	 */
	private static int enterData(String name) {
		int count = 0;
		for (Map<String, String> request : Game.SERVER.requests("/api/tj.php")) {
			if ("enter_data".equals(request.get("do")) && name.equals(request.get("username"))) {
				count++;
			}
		}
		return count;
	}

	/** Logs in through Cytalor.login's dialog and returns the engine's loginVerify line. */
	private static String loginThroughTheGame(String name) {
		Game.register(name, "secret1");
		Cytalor.login();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LoginDialog);
		type(dialog, "et_login_username", name);
		type(dialog, "et_login_password", "secret1");
		click(dialog, "btn_login_login");
		return Game.engineLine("loginVerify(");
	}

	@Test
	public void loginVerifiesWithTheEngineAndKeepsTheSession() {
		String name = Game.newName("bridge");
		String verify = loginThroughTheGame(name);
		// Pattern: a 26-digit value, the user name, then two empty arguments.
		assertTrue(verify, verify.matches("loginVerify\\(\\d{26}, " + name + ", , \\)"));
		Game.until(() -> enterData(name) == 1);

		// A second login with the session kept must give the same verify line and open no new
		// dialog, yet still send enter_data again, so the count reaches 2.
		Dialog dialog = ShadowDialog.getLatestDialog();
		Game.clearEngineOutput();
		Cytalor.login();
		assertEquals(verify, Game.engineLine("loginVerify("));
		assertSame(dialog, ShadowDialog.getLatestDialog());
		Game.until(() -> enterData(name) == 2);
	}

	@Test
	public void logoutClearsTheSessionAndAsksForLoginAgain() {
		loginThroughTheGame(Game.newName("out"));
		Dialog before = ShadowDialog.getLatestDialog();
		// Logout must reach the engine as logoutComplete() and bring up a fresh, showing
		// LoginDialog rather than the old one.
		Cytalor.logout();
		Game.engineLine("logoutComplete()");
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(again instanceof LoginDialog);
		assertTrue(again != before && again.isShowing());
	}

	@Test
	public void initPayWithoutBillingShowsFailedAndRetriesSetup() {
		Cytalor.initPay("1", "2001", "u1", "order-1", "gem_pack", 1, 4.99f, "Gems", "gem_pack", "organic");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Without billing services, initPay shows an alert titled Failed.
		assertEquals("Failed", shadowOf(alert).getTitle().toString());
		// GooglePlayServicesUtil log lines act as a count of availability checks; pressing the
		// negative button must add at least one, showing setup was retried.
		int checks = ShadowLog.getLogsForTag("GooglePlayServicesUtil").size();
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("GooglePlayServicesUtil").size() > checks);

		Cytalor.initPay("1", "2001", "u1", "order-2", "gem_pack", 1, 4.99f, "Gems", "gem_pack", "organic");
		// A second initPay still fails with a new alert, and consuming must neither send payVerify
		// to the engine nor log any consume step from IabHelper.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != alert);
		Cytalor.consumeAsyc("gem_pack");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(Game.engineOutput().contains("payVerify("));
		assertTrue(ShadowLog.getLogsForTag("IabHelper").stream().noneMatch(log -> log.msg.startsWith("consume")));
	}

	@Test
	public void reportedServerIdGoesWithEnterDataAndPay() {
		// The server id reported here must travel as _server on the next enter_data request and in
		// the payment page address.
		Cytalor.reportGamePlayWithServerId("2001", "role-7");
		String name = Game.newName("server");
		CSGameSDK.defaultSDK().enterdata(activity, new Entrydata(name));
		Game.until(() -> enterData(name) == 1);
		List<Map<String, String>> requests = Game.SERVER.requests("/api/tj.php");
		assertEquals("2001", requests.get(requests.size() - 1).get("_server"));

		CSGameSDK.defaultSDK().pay(activity, new PayInfo("Fallen Hero", name, "4.99", "order-3"));
		WebView web = (WebView) Game.view(ShadowDialog.getLatestDialog(), "jq_yibaopay_webview");
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("_server=2001"));
	}

	@Test
	public void deviceIsActivatedOnce() {
		// Waits for the first activation to be recorded, then a second dataActive call must send
		// no further device_data request within a second.
		Game.until(() -> (Boolean) SharedPreferenceUtil.getPreference(activity, "data_active", false));
		int activations = Game.SERVER.requests("/api/tj.php").stream().filter(r -> "device_data".equals(r.get("do")))
				.toArray().length;
		CSGameSDK.defaultSDK().dataActive(activity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(activations, Game.SERVER.requests("/api/tj.php").stream()
				.filter(r -> "device_data".equals(r.get("do"))).toArray().length);
	}

	@Test
	public void lastLoginAccountIsTheLastSavedLogin() {
		String name = Game.newName("last");
		Game.register(name, "secret1");
		// The account Game.login uses must be what getLastLoginAccount returns.
		Game.login(activity, name, "secret1");
		assertEquals(name, CSGameSDK.defaultSDK().getLastLoginAccount().getUserName());
	}
}
