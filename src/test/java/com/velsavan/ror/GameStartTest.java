package com.velsavan.ror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.cs.csgamesdk.util.SharedPreferenceUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void launcherStartsTheGameToResumed() {
		int activations = Game.SERVER.requests("/api/tj.php").size();
		ActivityController<GameActivity> game = Game.start();
		GameActivity activity = game.get();
		assertTrue(activity.isResumed());

		// Cytalor initialised the SDK: the device activation reached the server and was saved
		Game.until(() -> (Boolean) SharedPreferenceUtil.getPreference(activity, "data_active", false));
		assertEquals("device_data", Game.SERVER.requests("/api/tj.php").get(activations).get("do"));

		// the logo is cropped onto the game view, the engine's second child
		assertEquals(2, Cocos2dxActivity.framelayout.getChildCount());
		assertTrue(Cocos2dxActivity.framelayout.getChildAt(1).getBackground() instanceof BitmapDrawable);

		// the engine got its paths with the chosen save location
		String initPaths = Game.engineLine("InitPaths(");
		assertTrue(initPaths, initPaths.contains(", " + GameActivity.getPath() + ", Fallen Hero, 1.0, "));

		// the push service is started with the device id saved
		Intent service = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());
		assertEquals(GameActivity.getDeviceID(), activity.getSharedPreferences("PushService", Context.MODE_PRIVATE)
				.getString(PushService.PREF_DEVICE_ID, "unset"));
		game.pause().stop().destroy();
	}
}
