/*
 * Runs an Android background service that shows locally scheduled notifications from a JSON list
 * kept in shared preferences. A time-tick receiver registered in code calls checkPushTimes once a
 * minute. That method compares each entry's time with now in the chosen zone, posts a notification
 * on a match, and drops and re-saves one-time entries that fired. start and stop arm and cancel an
 * hourly repeating alarm that starts the service again, and they store the started flag in
 * preferences so a new instance can tell it was left running.
 */
package com.velsavan.ror;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.cs.dlzh.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service
{
    public static final String PREF_DEVICE_ID = "deviceID";
    public static final String PREF_TOPIC = "topics";
    public static final String PREF_RETRY = "retryInterval";
    /**
     * One hour in milliseconds (1000*60*60 = 3,600,000), used both as the first delay and as the
     * repeat period of the restart alarm.
     */
    private static final long INITIAL_RETRY_INTERVAL = 1000 * 60 * 60;
    private static final String PREF_PUSH_INFO = "pushInfoStr";
    private static final String PREF_TIME_ZONE_ID = "timeZoneId";

    public static final String PREF_STARTED = "isStarted";
    public static final String TAG = "PushService";
    
    static private PushService ps;
    
    static public void actionStart(Context ctx) {
    	ctx.startService(new Intent(ctx, PushService.class));
    }
    /**
     * Returns the instance set by the constructor, or null before the system has constructed the
     * service.
     */
    static public PushService getObj() {
    	return ps;
    }
    
    private LocalPushReceiver localPushReceiver = new LocalPushReceiver();
    public static List<PushInfo> pushInfos = new ArrayList<PushInfo>();
    /**
     * Seconds between time ticks; both time checks accept a match within half of it, (60/2)*1000 =
     * 30000 ms on either side.
     */
    private static int ALARM_REPEAT_INTERVAL = 1 * 60;
    private static String timeZoneId = "America/New_York";
        
    /**
     * Static, but assigned only in onCreate, so setLocalPushInfo needs the service to have been
     * created first.
     */
    private static SharedPreferences mPrefs;

    /**
     * In-memory copy of PREF_STARTED; a fresh instance begins false even when the stored flag is
     * true.
     */
    private boolean mStarted;

    private NotificationManager mNotifMan;

    public PushService()
    {
    	ps = this;
	}
    
    /**
     * Runs on a worker thread from onCreate. Both branches end in start(). The first branch
     * cancels any alarm left by a killed instance. In the second, stop() returns at once because
     * mStarted is still false for a new instance.
     */
    private void handleCrashedService() {
        if (wasStarted() == true) {
            // The service was probably killed before it stopped cleanly.  Most
            // likely this means the system killed it, probably to free RAM for
            // more important things.
            // We left the service in a started state, so we start it again.
            log("Handling crashed service...");
            stopKeepAlives();
            start();
        } else {
            stop();
            start();
        }
    }
    private void log(String message)
    {
        log(message, null);
    }

    private void log(String message, Throwable e)
    {
        if (e != null)
        {
            Log.e(TAG, message, e);

        } else
        {
            Log.i(TAG, message);
        }
    }

    /**
     * 解析推送消息列表
     * @param pushInfoStr
     */
    private static void parsePushInfo(String pushInfoStr) {
    	// Clearing first makes the list reflect only the given string. Null or empty leaves it
    	// empty, and a JSON error keeps the entries parsed before the bad element.
    	pushInfos.clear();
    	if(!TextUtils.isEmpty(pushInfoStr))
    	{
    		try {
    			JSONArray jsonArray = new JSONArray(pushInfoStr);
    			for(int i=0;i<jsonArray.length();i++)
    			{
    				JSONObject jsonObject = jsonArray.getJSONObject(i);
    				pushInfos.add(new PushInfo().parseJSON(jsonObject));
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	}
    }

    /**
     * 设置本地推送消息列表
     * @param pushInfoStr
     * @param area
     */
    public static void setLocalPushInfo(String pushInfoStr, String area) {
    	// 本地存储推送消息
    	mPrefs.edit().putString(PREF_PUSH_INFO, pushInfoStr).commit();
    	// 根据地区设置时区
    	// Europe/London   America/New_York
    	if("Europe".equals(area)) {
    		// Only the exact string "Europe" picks London; any other area, null included, falls to
    		// New York.
    		timeZoneId = "Europe/London";
    	} else {
    		timeZoneId = "America/New_York";
    	}
    	// Saved so onStartCommand restores the zone after a restart; parsing last replaces the
    	// in-memory list with the new one.
    	mPrefs.edit().putString(PREF_TIME_ZONE_ID, timeZoneId).commit();
    	parsePushInfo(pushInfoStr);
    }
    
    /**
     * Writes the current list over the stored string, so one-time entries removed in
     * checkPushTimes are not loaded again when onStartCommand re-reads the preferences.
     */
    private void resavePushInfos() {
    	// 轮训后重新存储推送消息
    	JSONArray jsonArray = new JSONArray();
    	for (PushInfo pushInfo : pushInfos) {
    		jsonArray.put(pushInfo.toJSON());
    	}
    	String pushInfoStr = jsonArray.toString();
    	mPrefs.edit().putString(PREF_PUSH_INFO, pushInfoStr).commit();
    }
    
    class LocalPushReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter holds only ACTION_TIME_TICK; this check also skips null or other intents.
			if(intent != null && Intent.ACTION_TIME_TICK.equals(intent.getAction()))
			{
				checkPushTimes();
			}
		}
    }
    
    private void checkPushTimes() {
    	Log.d(TAG, "start rotation check time");
    	// Sets the process-wide default zone, so the Calendar and SimpleDateFormat objects created
    	// in the arrive methods format and parse in the chosen zone.
    	TimeZone.setDefault(TimeZone.getTimeZone(timeZoneId));
    	boolean isModify = false;
    	Iterator<PushInfo> iter = pushInfos.iterator();
    	while(iter.hasNext())
    	{
    		PushInfo pushInfo = iter.next();
    		String pushType = pushInfo.getPushType();
    		String pushTime = pushInfo.getTime();
    		String pushTitle = pushInfo.getTitle();
    		String pushContent = pushInfo.getContent();
    		// Type "0" repeats daily and stays in the list. Type "1" fires once and is removed
    		// through the iterator, which avoids a ConcurrentModificationException. Any other type
    		// is ignored.
    		if("0".equals(pushType)) {
    			if(arriveCycleTime(pushTime)) {
    				showNotification(pushTitle, pushContent);
    			}
    		} else if("1".equals(pushType)) {
    			if(arriveSetTime(pushTime)) {
    				showNotification(pushTitle, pushContent);
    				iter.remove();
    				isModify = true;
    			}
    		}
    	}
    	// Storage is rewritten only when a one-time entry fired.
    	if(isModify){
    		resavePushInfos();
    	}
    }
    
    /**
     * 周期推送 计算当前时间的截取是否相等
     * @return
     */
    public boolean arriveCycleTime(String pushTime)
    {
    	// Both strings are parsed with the same time-only pattern, so they land on the same base
    	// day and only the time of day is compared. Example: a pushTime of 08:00:00 at a tick of
    	// 08:00:20 gives 20000 ms, within 30000, so it fires. Across midnight, 23:59:50 against
    	// 00:00:10 differ by nearly a day and do not match.
    	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    	Date curDate = Calendar.getInstance().getTime();
    	String curTime = sdf.format(curDate);
    	try {
			long pTime = sdf.parse(pushTime).getTime();
			long cTime = sdf.parse(curTime).getTime();
			if(Math.abs(cTime-pTime) <= (ALARM_REPEAT_INTERVAL/2)*1000)
			{
				Log.d(TAG, "pusnTime:"+pushTime+"; curTime:"+curTime+"-----Push Successed-----");
				return true;
			}
		} catch (ParseException e) {
			// An unparsable pushTime falls through and returns false.
			e.printStackTrace();
		}
		Log.d(TAG, "pusnTime:"+pushTime+"; curTime:"+curTime);
    	return false;
    }
    
    /**
     * 设定时间推送 计算距离现在的时间推送
     * @return
     */
    public boolean arriveSetTime(String pushTime)
    {
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	Date curDate = Calendar.getInstance().getTime();
    	long curTime = curDate.getTime();
    	String curTimeStr = sdf.format(curDate);
    	long pTime;
		try {
			pTime = sdf.parse(pushTime).getTime();
			// Compares the full date and time in milliseconds, so an entry fires only on the tick
			// within 30 seconds of it. An unparsable string logs the trace and returns false.
			if(Math.abs(curTime-pTime) <= (ALARM_REPEAT_INTERVAL/2)*1000)
			{
				Log.d(TAG, "pusnTime:"+pushTime+"; curTime:"+curTimeStr+"-----Push Successed-----");
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "pusnTime:"+pushTime+"; curTime:"+curTimeStr);
    	return false;
    }
    
    /**
     * Partial wake lock taken in onCreate and released in onDestroy, keeping the CPU on while the
     * service lives.
     */
    private PowerManager.WakeLock localWakeLock;
    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        log("Creating service");

        // mPrefs must be set before the worker thread and the onStartCommand code below read it.
        mPrefs = getSharedPreferences(TAG, MODE_PRIVATE);

        mNotifMan = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // start and stop are synchronized, so this thread and the one from onStartCommand run them
        // one at a time.
        new Thread(new Runnable() {
        	
            @Override
            public void run()
            {
                handleCrashedService();
            }
            
        }).start();
        Log.d(TAG, "Register Local Push Receiver");
        IntentFilter filter = new IntentFilter();
		// ACTION_TIME_TICK fires once a minute and is only delivered to receivers registered in
		// code, which drives checkPushTimes().
		filter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(localPushReceiver, filter);
		
        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
        // The class's canonical name serves as the lock tag.
        localWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,getClass().getCanonicalName());
        if (localWakeLock != null && !localWakeLock.isHeld())
        {
            localWakeLock.acquire();

        }
    }

    @Override
    public void onDestroy()
    {
        log("Service destroyed (started=" + mStarted + ")");

        // Stop the services, if they are still running
        unregisterReceiver(localPushReceiver);
        
        if(null!=localWakeLock)
        {
        	localWakeLock.release();
        	localWakeLock = null;
        }
        // stop stores the started flag as false, so the next onCreate takes the non-crash branch.
        if (mStarted == true)
        {
            stop();
        }
        
        // Restart the service right away
        Intent intent = new Intent();
        intent.setClass(this, PushService.class);        
        // Starts the service again right after this instance is destroyed.
        startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                // stop cancels the alarm and start re-arms it from now, so each start command
                // pushes the next restart a full hour ahead.
                stop();
                start();
            }
        }).start();
        
        // The list and zone are reloaded from preferences on every start command, including those
        // sent by the hourly alarm, and they replace the in-memory state.
        String pushInfoStr = mPrefs.getString(PREF_PUSH_INFO, null);
        timeZoneId = mPrefs.getString(PREF_TIME_ZONE_ID, "America/New_York");
        parsePushInfo(pushInfoStr);
        if(pushInfos == null || pushInfos.size() == 0) {
        	Log.d(TAG, "pushInfos.size = 0");
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * 设置订阅主题
     */
    public void setSubscriptionTopics(String pushTopics) {
    	// Empty or null topics are ignored; otherwise they are saved and the keep-alive is
    	// restarted off the main thread.
    	if(!TextUtils.isEmpty(pushTopics))
    	{
    		mPrefs.edit().putString(PREF_TOPIC, pushTopics).commit();
            new Thread(new Runnable() {
                @Override
                public void run()
                {
                    stop();
                    start();
                }
            }).start();
    	}
    }
    
    private synchronized void start()
    {
        log("Starting service...");

        // Do nothing, if the service is already running.
        if (mStarted == true)
        {
            Log.d(TAG, "Attempt to start connection that is already active");
            return;

        }

        startKeepAlives();
    }

    // Schedule a repeating alarm that restarts this service periodically.
    private void startKeepAlives()
    {
        // The flag is set before the alarm is armed, so a second start() returns early.
        setStarted(true);

        // 定时器
        Intent intent = new Intent();
        intent.setClass(this, PushService.class);
        // stopKeepAlives builds the same explicit intent with request code 0, so its PendingIntent
        // matches this one and cancel works.
        PendingIntent pending = PendingIntent.getService(this, 0, intent, 0);

        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP wakes the device; the first restart comes one hour from now, then one every
        // hour.
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INITIAL_RETRY_INTERVAL,INITIAL_RETRY_INTERVAL, pending);
    }

    private synchronized void stop()
    {
        // Do nothing, if the service is not running.
        if (mStarted == false)
        {
            Log.d(TAG, "Attempt to stop connection not active.");
            return;
        }

        // Save stopped state.
        setStarted(false);

        stopKeepAlives();
    }

    private void stopKeepAlives()
    {
        // 定时器
        Intent intent = new Intent();
        intent.setClass(this, PushService.class);
        PendingIntent pending = PendingIntent.getService(this, 0, intent, 0);

        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmMgr.cancel(pending);
    }

    private boolean wasStarted()
    {
        return mPrefs.getBoolean(PREF_STARTED, false);
    }

    private void setStarted(boolean started)
    {
        // commit writes synchronously before the field changes, so the stored flag persists even
        // if the process dies soon after.
        mPrefs.edit().putBoolean(PREF_STARTED, started).commit();
        mStarted = started;
    }

    /**
     * 当接收到推送消息，显示消息到通知栏
     * @param notificationTitle
     * @param notificationMessage
     */
    @SuppressLint("NewApi")
	public void showNotification( String notificationTitle,
            String notificationMessage)
    {
        Notification n = new Notification();
        PendingIntent intent = PendingIntent.getActivity(this, 0,new Intent(this, GameActivity.class), 0);

        // From Jelly Bean on, the notification uses big-text style so long messages expand; older
        // versions set the icon and time on a bare Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Notification.Builder builder = new Notification.Builder(this);
			builder.setContentTitle(notificationTitle).setContentText(notificationMessage)
					.setSmallIcon(R.drawable.icon).setAutoCancel(true)
					.setPriority(Notification.PRIORITY_HIGH)
					.setFullScreenIntent(null, true);
			n = new Notification.BigTextStyle(builder).bigText(notificationMessage).build();
		} else {
			n.icon = R.drawable.icon;
			n.when = System.currentTimeMillis();
		}
        // These flags and defaults are added on both paths.
        n.flags = n.flags | Notification.FLAG_SHOW_LIGHTS;
        n.flags = n.flags | Notification.FLAG_AUTO_CANCEL;
        n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;

        n.contentIntent = intent;
        // The fixed id 0 means each new notification replaces the previous one.
        mNotifMan.notify(0, n);
    }
}
