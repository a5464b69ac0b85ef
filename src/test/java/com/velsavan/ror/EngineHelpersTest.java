/*
 * Calls GameActivity's static helpers directly on the activity that StartedGame provides and
 * checks each against Robolectric shadows. The tests cover manifest meta-data and package facts,
 * asset listing, choosing a save location by free space, web pages and the back key, the wait
 * dialog, SMS and analytics logging. Free space comes from ShadowStatFs stats registered for each
 * path, and the chosen location persists as a preference that later memoryCheck calls read. Engine
 * output is read through Game's captured standard output, so the save-location test clears it
 * first.
 */
package com.velsavan.ror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

/** The static helpers that the engine calls on a started game. */
@RunWith(RobolectricTestRunner.class)
public class EngineHelpersTest extends StartedGame {
	@Test
	public void appAndDeviceFacts() throws Exception {
		assertEquals(GameActivity.HOMEPAGE, GameActivity.getApplicationInfoBykey("homepage"));
		assertEquals("official", GameActivity.getApplicationInfoBykey("channel"));
		// An unknown meta-data key yields an empty string, not null.
		assertEquals("", GameActivity.getApplicationInfoBykey("no_such_key"));
		// The value is 51 characters: one 'x' followed by fifty 'c', and the helper is expected to
		// return it without its first character.
		String channel = "x" + "c".repeat(50);
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.cs.dlzh").applicationInfo.metaData
				.putString("channel", channel);
		assertEquals(channel.substring(1), GameActivity.getApplicationInfoBykey("channel"));

		assertEquals("1.0", GameActivity.getVersionName());
		assertEquals(1, GameActivity.getVersionCode());
		assertEquals("1.0", GameActivity.getClientVersionName());
		assertEquals("com.cs.dlzh", GameActivity.getBundleId());
		assertEquals(Build.VERSION.RELEASE, GameActivity.getAndroidOSVersion());
		// The same id that Game.start writes as ANDROID_ID.
		assertEquals("9774d56d682e549c", GameActivity.getDeviceID());

		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		// The lower-case MAC set on the shadow comes back upper-cased.
		assertEquals("0A:1B:2C:3D:4E:5F", GameActivity.getMacAddress());
	}

	@Test
	public void assetsAreListedAndLocated() {
		// Files under the asset folder are listed recursively with a ';' after each; a null suffix
		// keeps all files, and "png" keeps only loading.png.
		assertEquals("res/ui/loading.png;res/version.txt;", GameActivity.getFilesPath("res", null));
		assertEquals("res/ui/loading.png;", GameActivity.getFilesPath("res", "png"));
		long info = GameActivity.GetResourceInfo("res/ui/loading.png");
		// The low 32 bits of the result hold the asset's byte length, the high 32 bits must be
		// nonzero, and a missing asset gives 0.
		assertEquals(new File("src/main/assets/res/ui/loading.png").length(), info & 0xffffffffL);
		assertTrue(info >>> 32 > 0);
		assertEquals(0, GameActivity.GetResourceInfo("res/ui/missing.png"));
	}

	@Test
	public void saveLocationIsChosenKeptAndHandedToTheEngine() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		// ShadowStatFs uses 4096-byte blocks, so 500000 available blocks is 2048000000 bytes,
		// about 1953 MB.
		ShadowStatFs.registerStats(sd, 1000000, 500000, 500000);
		Game.clearEngineOutput();

		// 200 MB fits on the card, so the card path plus SD_RESOURCE is chosen, saved, returned by
		// getPath and sent to the engine in its InitPaths line.
		assertEquals(1, GameActivity.memoryCheck(200));
		String chosen = sd.getPath() + GameActivity.SD_RESOURCE;
		assertEquals(chosen, GameActivity.getPerences(GameActivity.RESOURCE_LOND_PATH_KEY));
		assertEquals(chosen, GameActivity.getPath());
		assertTrue(Game.engineLine("InitPaths(").contains(", " + chosen + ", "));
		assertEquals(1, GameActivity.memoryCheck(200));
		assertEquals(chosen, GameActivity.getPerences(GameActivity.RESOURCE_LOND_PATH_KEY));
		// 4096 MB is more than the card's 1953 MB free: the kept card location lacks room
		assertEquals(0, GameActivity.memoryCheck(4096));

		// a card short of room with nothing kept: internal storage is chosen, kept, and refused past its room
		GameActivity.setPerences(GameActivity.RESOURCE_LOND_PATH_KEY, GameActivity.RESOURCE_LOND_PATH_NONE);
		// 1000000 blocks of 4096 bytes is about 3906 MB internal: 2600 MB is too much for the card
		// but fits inside, 3000 still fits, and 9000 is refused with -1.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000);
		String internal = Environment.getDataDirectory().getPath() + GameActivity.SYS_RESOURCE;
		assertEquals(1, GameActivity.memoryCheck(2600));
		assertEquals(internal, GameActivity.getPerences(GameActivity.RESOURCE_LOND_PATH_KEY));
		assertEquals(1, GameActivity.memoryCheck(3000));
		assertEquals(-1, GameActivity.memoryCheck(9000));

		File nested = new File(chosen, "a/b");
		assertTrue(nested.mkdirs());
		// The whole tree is removed, including the nested a/b folders.
		GameActivity.deleteDirectory(chosen);
		assertFalse(new File(chosen).exists());
	}

	@Test
	public void webPagesOpenOverTheGameAndBackCloses() {
		// openUrl hands the URL to another app through an ACTION_VIEW intent instead of showing it
		// in the game.
		GameActivity.openUrl("http://www.homepage.example");
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.homepage.example", view.getDataString());

		GameActivity.openWebView("http://www.homepage.example/news");
		// openWebView adds the page as a third child of the engine's frame layout.
		assertEquals(3, Cocos2dxActivity.framelayout.getChildCount());
		assertEquals("http://www.homepage.example/news", shadowOf(GameActivity.webView).getLastLoadedUrl());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		shadowOf(GameActivity.webView).setCanGoBack(true);
		// Back first goes back in the page's history; with no history left it removes the web
		// view, and one more back press shows the exit alert and is consumed.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(GameActivity.webView).getGoBackInvocations());
		shadowOf(GameActivity.webView).setCanGoBack(false);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(2, Cocos2dxActivity.framelayout.getChildCount());
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit game?", shadowOf(exit).getTitle().toString());
	}

	@Test
	public void waitDialogAndLogo() throws InterruptedException {
		// Called without a message, showWait still sets and shows progressDialog; a second call
		// with a message leaves a dialog showing that message.
		GameActivity.showWait();
		assertTrue(GameActivity.progressDialog.isShowing());
		GameActivity.showWait("Loading");
		android.app.ProgressDialog wait = GameActivity.progressDialog;
		assertEquals("Loading", shadowOf(wait).getMessage().toString());
		GameActivity.closeWait();
		// closeWait both dismisses the dialog and clears the field to null.
		assertFalse(wait.isShowing());
		assertNull(GameActivity.progressDialog);

		// the engine's thread shows and at once closes it
		Thread engine = new Thread(() -> {
			GameActivity.showWait();
			GameActivity.closeWait();
		});
		engine.start();
		engine.join();
		// The thread is joined and then the main looper is idled, so any UI work posted from the
		// other thread runs before the field is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(GameActivity.progressDialog);

		GameActivity.hideLogo();
		// hideLogo clears the background of the frame layout's child at index 1.
		assertNull(Cocos2dxActivity.framelayout.getChildAt(1).getBackground());
	}

	@Test
	public void sendSmsSendsTheText() {
		GameActivity.sendSMS("10086", "hello");
		assertEquals("10086", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("hello", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	private static boolean logged(String tag, String msg) {
		// Matches log messages exactly, among the entries logged under that tag.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
	}

	@Test
	public void eventHelpersReachTheAnalytics() {
		GameActivity.facebookEvent("tutorial_done");
		GameActivity.facebookEventPurchase("inapp", "gem_pack", "4.99");
		GameActivity.facebookEventLevel(7);
		GameActivity.facebookEventRegistration();
		GameActivity.facebookEventLogin();
		GameActivity.appFlyerEvent("level_up", "7");
		GameActivity.appFlyerPurchaseEvent("4.99", "USD", "gem_pack");
		assertTrue(logged("AppEventsLogger", "logEvent tutorial_done"));
		assertTrue(logged("AppEventsLogger", "logPurchase 4.99 USD"));
		// The level number is logged as 7.0, a floating-point value, and the purchase line names
		// USD although the helper is given no currency.
		assertTrue(logged("AppEventsLogger", "logEvent fb_mobile_level_achieved 7.0"));
		assertTrue(logged("AppEventsLogger", "logEvent fb_mobile_complete_registration"));
		assertTrue(logged("AppEventsLogger", "logEvent login"));
		assertTrue(logged("AppsFlyerLib", "sendTrackingWithEvent level_up 7"));
		assertTrue(logged("AppsFlyerLib", "sendTrackingWithEvent Purchase gem_pack"));
	}
}
