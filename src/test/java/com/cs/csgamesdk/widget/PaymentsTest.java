/*
 * Checks the SDK's two payment screens: the web pay dialog that CSGameSDK.pay opens over a game
 * launched by Game.start, and the native BluePayActivity form. The pay test reads the order back
 * from the URL loaded in the dialog's WebView and fetches that URL from the server. The BluePay
 * test walks the activity's view tree, finds each payment button by its background drawable,
 * clicks it and waits for the result alert. Both ways out of BluePayActivity are checked by its
 * finishing flag and by new log lines under the BluePay tag.
 */
package com.cs.csgamesdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.entity.PayInfo;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.Constant;
import com.cs.dlzh.R;
import com.velsavan.ror.Game;
import com.velsavan.ror.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

	@Test
	public void payOpensThePayPageWithTheOrder() {
		ActivityController<GameActivity> game = Game.start();
		Dialog before = ShadowDialog.getLatestDialog();
		CSGameSDK.defaultSDK().pay(game.get(), null);
		// A null PayInfo opens no dialog, so the latest dialog is still the same object as before
		// the call.
		assertTrue(before == ShadowDialog.getLatestDialog());

		CSGameSDK.defaultSDK().pay(game.get(), new PayInfo("Fallen Hero", "payer1", "4.99", "order-9"));
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay instanceof PayDialog);
		String url = shadowOf((WebView) Game.view(pay, "jq_yibaopay_webview")).getLastLoadedUrl();
		assertTrue(url.startsWith(Constant.JQ_YIBAO_PAY + "?"));
		Uri order = Uri.parse(url);
		// Each PayInfo constructor argument, in order, becomes the query parameter game, username,
		// amount and extra_info, next to the game id and _server.
		assertEquals("Fallen Hero", order.getQueryParameter("game"));
		assertEquals("payer1", order.getQueryParameter("username"));
		assertEquals("4.99", order.getQueryParameter("amount"));
		assertEquals("order-9", order.getQueryParameter("extra_info"));
		assertEquals("YOUR_GAME_ID", order.getQueryParameter("game_id"));
		assertEquals("10000", order.getQueryParameter("_server"));
		assertNull(order.getQueryParameter("server"));
		// The order has not been paid, and the server's page for that URL says so.
		assertTrue(Game.body(Game.get(url, null)).contains("Unpaid"));

		Game.click(pay, "txt_pay_close");
		assertFalse(pay.isShowing());
		// Takes the launched game through pause, stop and destroy at the end of the test.
		game.pause().stop().destroy();
	}

	/**
	 * Depth-first walk that keeps every ImageView and TextView (buttons count, being TextViews)
	 * and recurses into each ViewGroup's children in index order.
	 */
	private static void collect(View view, List<View> into) {
		if (view instanceof ImageView || view instanceof TextView) {
			into.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), into);
			}
		}
	}

	/**
	 * Returns the first collected view whose background was built from that drawable id, skipping
	 * views without a background; none found fails the test with the id.
	 */
	private static View withBackground(List<View> views, int drawable) {
		for (View view : views) {
			if (view.getBackground() != null && shadowOf(view.getBackground()).getCreatedFromResId() == drawable) {
				return view;
			}
		}
		throw new AssertionError("no view shows drawable " + drawable);
	}

	@Test
	public void bluePayFormAsksEachPaymentWayAndEnds() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BluePayActivity.class)
				.putExtra("userName", "100").putExtra("body", "Red Diamond x100");
		ActivityController<BluePayActivity> controller = Robolectric.buildActivity(BluePayActivity.class, intent).setup();
		BluePayActivity activity = controller.get();
		List<View> views = new ArrayList<>();
		collect(activity.findViewById(android.R.id.content), views);
		List<String> texts = new ArrayList<>();
		for (View view : views) {
			if (view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			}
		}
		// The userName and body extras both appear as visible text in the form.
		assertTrue(texts.toString(), texts.contains("100") && texts.contains("Red Diamond x100"));

		int[] ways = { R.drawable.cs_12call, R.drawable.cs_sms, R.drawable.cs_happy, R.drawable.cs_truemoney,
				R.drawable.cs_linepay, R.drawable.cs_bluepay };
		for (int way : ways) {
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			withBackground(views, way).performClick();
			// The alert seen before the click is kept, so the wait ends only when a new alert
			// appears, even though the previous one was dismissed.
			Game.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
			AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
			// Every payment way is expected to answer with a "fail" alert whose message mentions
			// unpaid.
			assertEquals("fail", shadowOf(result).getTitle().toString());
			assertTrue(shadowOf(result).getMessage().toString().contains("unpaid"));
			result.dismiss();
		}

		// Counting log lines before exiting shows that the back button writes at least one new
		// BluePay log line.
		int exits = ShadowLog.getLogsForTag("BluePay").size();
		withBackground(views, R.drawable.cs_back).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("BluePay").size() > exits);

		BluePayActivity second = Robolectric.buildActivity(BluePayActivity.class, intent).setup().get();
		exits = ShadowLog.getLogsForTag("BluePay").size();
		// The hardware back key is consumed, so onKeyDown returns true, and it finishes the
		// activity just as the back button does.
		assertTrue(second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(second.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("BluePay").size() > exits);
	}
}
