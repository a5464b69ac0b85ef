/*
 * Robolectric tests for PushService. Each test builds the service, then waits with Game.until for
 * an effect that arrives asynchronously: an alarm, a posted notification or a saved preference.
 * The preferences file named PushService.TAG and the JVM default time zone carry state between the
 * service and the assertions. The zone is therefore put back after every test.
 */
package com.velsavan.ror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	/**
	 * Captured before any test runs, because setLocalPushInfo with a region changes the default
	 * zone, as the first test asserts.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(zone);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences(PushService.TAG, Context.MODE_PRIVATE);
	}

	/**
	 * Builds one push whose time is the current instant, written in London time with the given
	 * pattern. Type 0 goes with a time-of-day pattern and type 1 with a full date, so both entries
	 * are due at the moment the test runs.
	 */
	private static JSONObject entry(String type, String pattern, String title) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("Europe/London"));
		return new JSONObject().put("pushType", type).put("time", format.format(new Date())).put("title", title)
				.put("content", title + " text");
	}

	@Test
	public void startedServiceSchedulesAndPostsDuePushes() throws Exception {
		Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		// A one-slot array lets the lambda keep the alarm it found, since a lambda can only
		// capture effectively final locals.
		ShadowAlarmManager.ScheduledAlarm[] scheduled = new ShadowAlarmManager.ScheduledAlarm[1];
		Game.until(() -> (scheduled[0] = alarms().peekNextScheduledAlarm()) != null);
		ShadowAlarmManager.ScheduledAlarm alarm = scheduled[0];
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The service's check repeats every hour, at wall-clock time, and wakes the device.
		assertEquals(60 * 60 * 1000, alarm.interval);

		JSONArray list = new JSONArray().put(entry("0", "HH:mm:ss", "daily")).put(entry("1", "yyyy-MM-dd HH:mm:ss", "once"));
		PushService.setLocalPushInfo(list.toString(), "Europe");
		// After this tick the test expects the service to have checked the list and posted what is
		// due.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Game.until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
		Notification posted = shadowOf(manager).getAllNotifications().get(0);
		// Only the dated push is posted and then dropped. The daily one stays in memory and is the
		// single entry saved under pushInfoStr.
		assertEquals("once", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Europe/London", TimeZone.getDefault().getID());
		assertEquals(1, PushService.pushInfos.size());
		JSONArray saved = new JSONArray(prefs().getString("pushInfoStr", null));
		assertEquals(1, saved.length());
		assertEquals("daily", saved.getJSONObject(0).getString("title"));
	}

	@Test
	public void topicsAreSavedWhenGiven() {
		Robolectric.buildService(PushService.class).create();
		// An empty topic string must leave no PREF_TOPIC key behind.
		PushService.getObj().setSubscriptionTopics("");
		assertTrue(!prefs().contains(PushService.PREF_TOPIC));
		PushService.getObj().setSubscriptionTopics("news,events");
		assertEquals("news,events", prefs().getString(PushService.PREF_TOPIC, null));
	}

	@Test
	public void serviceLeftStartedByACrashStartsAgain() {
		// commit rather than apply, so the flag is written before the service is created and reads
		// it.
		prefs().edit().putBoolean(PushService.PREF_STARTED, true).commit();
		Robolectric.buildService(PushService.class).create();
		Game.until(() -> !alarms().getScheduledAlarms().isEmpty());
		assertTrue(prefs().getBoolean(PushService.PREF_STARTED, false));
	}
}
