/*
 * Hosts a Cocos2d-x game inside an Android activity and exposes static helpers that native game
 * code and other classes reach through the static app reference. The constructor stores the
 * activity in app. onCreate then rewrites the package-specific storage suffixes, picks a save
 * directory, passes paths and device details to native InitPaths, and builds a WebView that
 * openWebView later lays over the game. Lifecycle callbacks are forwarded to Cytalor, the
 * expansion downloader and AppsFlyer. getPath and memoryCheck share the saved preference under
 * loadPathkey to agree on where resources live, and the helpers that touch dialogs or views post
 * their work to the UI thread.
 */
package com.velsavan.ror;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Cytalor.sdk.Cytalor;
import com.appsflyer.AppsFlyerLib;
import com.cs.dlzh.R;
import com.facebook.appevents.AppEventsLogger;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Currency;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.goodev.expansion.downloader.ApkExpansionDownloader;

public class GameActivity extends Cocos2dxActivity {

    /**
     * Name of the SharedPreferences file that holds the chosen resource path; only getPerences and
     * setPerences open it.
     */
    public static final String PERENCES_NAME = "rorres";
    public static final String RESOURCE_LOND_PATH_KEY = "loadPathkey";
    /**
     * Default that getPerences returns for a missing key, which getPath and memoryCheck read as
     * "no location chosen yet".
     */
    public static final String RESOURCE_LOND_PATH_NONE = "none";

    public static final int CHANNEL_NORMAL = 0;

    /**
     * Alternative value for channelId, which reaches native code as the last argument of
     * InitPaths.
     */
    public static final int CHANNEL_PP = 1;


    /**
     * Suffixes appended to the external-storage or data directory; initPackageInfo rebuilds both
     * from the installed package name, so they are only accurate after it runs.
     */
    public static String SD_RESOURCE = "/Android/data/com.velsavan.ror.xx";
    public static String SYS_RESOURCE = "/data/com.velsavan.ror.xx/files";
    /**
     * Set by memoryCheck to the directory it selected.
     */
    public static String UPDATE_SAVENAME = "";
    public static String HOMEPAGE = "http://www.homepage.example";


    /**
     * Stays at this default until initPackageInfo replaces it with the installed package name.
     */
    public static String packageNames = "com.bw.fallensouls";
    static {
        // Runs when the class is first loaded, so the native methods InitPaths and UnZipFiles are
        // bound before any call to them.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Kept from onCreateView so hideLogo can clear the logo background later.
     */
    private static Cocos2dxGLSurfaceView tempGLSurfaceView;
    static WebView webView;
    /**
     * Created once in onCreate and reused by later activity instances; the lifecycle methods skip
     * it while it is null.
     */
    static ApkExpansionDownloader apkdown;

    private static Bundle savedInstanceState;
    public static ProgressDialog progressDialog;
    /**
     * Every static helper goes through this reference, so none of them can run before the
     * constructor has set it.
     */
    public static Activity app;

    public static boolean isGameRunning = false;

    public static int channelId = CHANNEL_NORMAL;

    /**
     * Passed to ApkExpansionDownloader.init in the constructor.
     */
    private static boolean wholeApk = false;


    public GameActivity(){
        // Assigned before onCreate so the downloader and Cytalor initialisation below and every
        // static helper use this instance; a newer instance overwrites it.
        app = this;
        ApkExpansionDownloader.init(app, Cytalor.googleKey, wholeApk);
        Cytalor.initContext(app);
    }

    /**
     * Clears the field after cancelling, so a second call does nothing. Posted to the UI thread
     * like showWait, so it runs after a showWait called before it.
     */
    public static void closeWait(){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progressDialog!=null){
                    progressDialog.cancel();
                    progressDialog = null;
                }
            }
        });
    }

    public static void showWait(){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, where runOnUiThread executes at once, so the earlier
                // dialog is cancelled before the field is replaced.
                closeWait();
                progressDialog = new ProgressDialog(app);
                progressDialog.setMessage("\uc11c\ubc84 \uc5f0\uacb0...");
                progressDialog.setIndeterminate(true);
                // Because the user cannot dismiss it, the dialog stays up until closeWait is
                // called.
                progressDialog.setCancelable(false);
                progressDialog.show();
                return;
            }
        });
    }
    /**
     * Same as showWait() but shows the caller's text; name is final because the posted runnable
     * reads it.
     */
    public static void showWait(final String name){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeWait();
                progressDialog = new ProgressDialog(app);
                progressDialog.setMessage(name);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
                return;
            }
        });
    }

    //handle open url
    public static void openUrl(String urlString){
        Log.i("test","open url = "+urlString);
        try
        {
            // Any failure, such as no app that can open the URI, is printed and ignored.
            Uri uri = Uri.parse(urlString);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            app.startActivity(it);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public static String getApplicationInfoBykey(String key){
        String msg = "";
        // "homepage" comes from the constant without reading the manifest; every other key is
        // looked up in the application's meta-data.
        if(key.equals("homepage")){
            msg = HOMEPAGE;
        }
        else{
            try {
                ApplicationInfo appinfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                if(appinfo != null){
                    msg = appinfo.metaData.getString(key);
                    if(key.equals("channel")){
                        // Channel values longer than 50 characters lose their first character,
                        // e.g. a 51-character value becomes its last 50.
                        if(msg.length()>50){
                            msg = msg.substring(1,msg.length());
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("test", "msg===" + msg);
            // A missing meta-data entry or a failed lookup gives the caller an empty string
            // instead of null.
            if (msg == null) {
                msg = "";
            }
        }


        return msg;
    }
    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getVersionName(){
        String msg = "";
        try{
            PackageManager manager = app.getPackageManager();
            PackageInfo info = manager.getPackageInfo(app.getPackageName(), 0);
            msg  = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msg;
    }
    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(){
        int code = 0;
        try {
            PackageManager manager = app.getPackageManager();
            PackageInfo info = manager.getPackageInfo(app.getPackageName(), 0);
            code = info.versionCode;
        }catch (Exception e){
            e.printStackTrace();
        }

        return code;
    }
    public static String getBundleId(){
        // Returns the hard-coded default until initPackageInfo has run.
        return packageNames;
    }

    /**
     * Unlike getVersionName, a failed lookup yields a fixed error message instead of an empty
     * string.
     */
    public static String getClientVersionName() {
        String clientVersion = null;

        PackageManager pm = app.getPackageManager();

        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (pi != null) {
            clientVersion = pi.versionName;
        } else {
            clientVersion = "fetch Client Version Name Error";
        }

        return clientVersion;
    }

    public static String getAndroidOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Removes the logo drawn by onCreateView; tempGLSurfaceView is only set after onCreateView has
     * run.
     */
    public static  void  hideLogo(){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tempGLSurfaceView.setBackgroundDrawable(null);
            }
        });
    }

    public static void sendSMS(String num,String msg){
        try {
            Log.i("test", "num==" + num + "   msg==" + msg);
            // The sent callback launches GameActivity, and no delivery report is requested;
            // failures are printed and ignored.
            PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(app, GameActivity.class), 0);
            SmsManager sms = SmsManager.getDefault();
            sms.sendTextMessage(num, null, msg, pi, null);
            Log.i("test", "msgok");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static String getDeviceID(){
        String deviceID = "";
        try
        {
            // Returns an empty string if the lookup throws.
            deviceID = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        Log.i("test","deviceID=="+deviceID);
        return deviceID;
    }


    /**
     * Returns the text after the last dot, lowercased, e.g. "Archive.TAR.GZ" gives "gz"; a name
     * without a dot gives "".
     */
    private static String getExtension(String s) {
        int i = s.lastIndexOf(".");
        if (i == -1) {
            return "";
        }
        return s.substring(i + 1, s.length()).toLowerCase();
    }

    /**
     * Decides from the name alone: "images" counts as a directory, while "a.png" and ".hidden" do
     * not, so any file without a dot in its name is treated as a directory.
     */
    private static boolean isDirectory(String file) {
        if (!file.startsWith("."))
            return file.lastIndexOf(".") == -1;
        return false;
    }

    /**
     * Returns the asset paths below path in one string, each entry followed by a semicolon; a null
     * extension is treated as "" and matches every file.
     */
    public static String getFilesPath(String path,String extension){
        if(extension==null){
            extension ="";
        }
        StringBuffer paths = new StringBuffer();
        getFilesPath(path, extension, paths);
        return paths.toString();
    }

    /**
     * Walks the assets depth first and appends to the shared buffer; if a listing fails, the error
     * is printed and the entries gathered so far are kept.
     */
    public static void getFilesPath(String path, String extension, StringBuffer paths) {
        AssetManager assetMgr = app.getAssets();
        try {
                String[] listFiles = assetMgr.list(path);

                for (int i = 0; i < listFiles.length; i++) {
                    if (isDirectory(listFiles[i])) {
                        getFilesPath(path + "/" + listFiles[i],extension, paths);
                    } else {
                        if("".equals(extension)){
                            paths.append(path + "/" + listFiles[i] + ";");
                        }else{
                            // Only the file's extension is lowercased, so extension must be passed
                            // in lowercase; e.g. path "fonts" and extension "ttf" over files
                            // "a.ttf" and "b.png" append "fonts/a.ttf;".
                            if(extension.equals(getExtension((listFiles[i])))){
                                paths.append(path + "/" + listFiles[i] + ";");
                            }
                        }
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The finally block returns macAddress in every case: an exception gives "", a null address
     * from WifiInfo gives null, and a non-empty address comes back upper-cased.
     */
    public static String getMacAddress(){
        String macAddress="";
        try
        {
            WifiManager manager = (WifiManager)app.getSystemService(Context.WIFI_SERVICE);
            if(manager == null)
            {
                return "";
            }
            WifiInfo info = manager.getConnectionInfo();
            if(info == null)
            {
                return "";
            }
            macAddress = info.getMacAddress();
            if(macAddress == null)
            {
                return macAddress;
            }
            if(macAddress.length() > 0)
            {
                macAddress = macAddress.toUpperCase();
            }
        }
        catch(Exception e1)
        {
            Log.i("test","Error getting device mac address: " + e1.toString());
        }
        finally
        {
            return macAddress;
        }
    }


    public static void openWebView(String url){
        // Stored in a static field because the posted runnable reads it later; a second call
        // before the runnable runs replaces it.
        surl = url;
        app.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                webView.setWebViewClient(new WebViewClient() {
                    // Loads every followed link inside the same WebView instead of handing it to
                    // another app.
                    public boolean shouldOverrideUrlLoading(WebView view, String url){
                        view.loadUrl(url);
                        return true;
                    }
                    public void onPageStarted(WebView view, String url,Bitmap favicon){
                        super.onPageStarted(view, url, favicon);
                    }
                    public void onPageFinished(WebView view, String url){
                        super.onPageFinished(view, url);
                    }
                });

                webView.loadUrl(surl);
                // Lays the page over the game view; onKeyDown uses the layout's child count to
                // tell whether the page is showing.
                Cocos2dxActivity.framelayout.addView(webView);
            }
        });
    }
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        // Forwarded after the superclass so Cytalor receives every activity result.
        Cytalor.doOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Implemented in the cocos2dcpp library; init calls it with the save path, app details, device
     * details and channelId.
     */
    public native static void InitPaths(String resourcePath, String filesPath, String saveFilesPath,String name,String version,String deviceID,String phoneVersion,String deviceName,int channel);
    public native static void UnZipFiles(String zipFile, String filePath);//used to unzip file

    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        // Cytalor gets onCreate before the superclass builds the game view.
        Cytalor.doOnCreate(app);
        super.onCreate(this.savedInstanceState);
        if(apkdown == null){
            apkdown = new ApkExpansionDownloader();
        }
        AppsFlyerLib.setAppsFlyerKey(Cytalor.appsFlyerKey);
        AppsFlyerLib.setCurrencyCode("USD");
        AppsFlyerLib.setUseHTTPFalback(true);
        AppsFlyerLib.sendTracking(getApplicationContext());
        // Must come before getPath, which builds its result from the suffixes that initPackageInfo
        // rewrites.
        initPackageInfo();
        // Hands native code a first save location; memoryCheck may call init again with another
        // location.
        init(getPath());


        apkdown.doOnCreate();
        // The WebView is built once here and is only shown on screen by openWebView.
        webView = new WebView(app);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void appFlyerEvent( String event,String param){
        AppsFlyerLib.sendTrackingWithEvent(app.getApplicationContext(), event, param);
    }
    /**
     * Sends an event named Purchase that carries only eventValue.
     */
    public static void appFlyerPurchaseEvent(String price, String currency,String eventValue){
        AppsFlyerLib.sendTrackingWithEvent(app.getApplicationContext(), "Purchase",eventValue);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Cytalor.doOnPause(app);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // The logo is cropped to a window 640 dp tall on wide screens and 768 dp otherwise, its
        // width following the screen's aspect ratio, centred in the bitmap.
        float showWidth = 640;
        float showHeight = 768;

        Bitmap bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.logo)).getBitmap();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // Bitmap size converted from pixels to dp and truncated to whole units.
        float optionWidth = (int)(bitmap.getWidth() / density);
        float optionHeight = (int)(bitmap.getHeight() / density);

        float deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
        float deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Swapping makes ratio always the long side over the short side, in either orientation.
        if (deviceWidth < deviceHeight)
        {
            float tempWidth = deviceWidth;
            deviceWidth = deviceHeight;
            deviceHeight = tempWidth;
        }
        float ratio = deviceWidth / deviceHeight;

        float showLogoWidth = 0;
        float showLogoHeight = 0;
        // Example: a 2400x1600 px logo at density 2 is 1200x800 dp; a 1280x800 screen gives ratio
        // 1.6, so the window is 1024x640 dp, the offsets are 88 and 80 dp, and the crop is
        // 2048x1280 px starting at (176,160).
        if(ratio > 1.48F)
        {
            showLogoWidth = (int)(showWidth * ratio);
            showLogoHeight = showWidth;
        }
        else
        {
            showLogoWidth = (int)(showHeight * ratio);
            showLogoHeight = showHeight;
        }

        float leftOffset = (int)((optionWidth - showLogoWidth) / 2);
        // When the window is larger than the bitmap, the offset is clamped to 0 so the crop starts
        // at the bitmap's edge.
        if (leftOffset < 0)
        {
            leftOffset = 0;
        }
        float topOffset = (int)((optionHeight - showLogoHeight) / 2);
        if (topOffset < 0)
        {
            topOffset = 0;
        }

        float displayWidth = showLogoWidth;
        // Clamped to the bitmap size so the crop rectangle stays inside the bitmap.
        if (displayWidth > optionWidth)
        {
            displayWidth = optionWidth;
        }
        float displayHeight = showLogoHeight;
        if (displayHeight > optionHeight)
        {
            displayHeight = optionHeight;
        }

        //get zoom bitmap
        bitmap = Bitmap.createBitmap(bitmap,
                (int)(leftOffset * density),
                (int)(topOffset * density),
                (int)(displayWidth * density),
                (int)(displayHeight * density));

        // The crop computed in dp is scaled back to pixels by density before it is drawn behind
        // the GL view.
        glSurfaceView.setBackgroundDrawable(new BitmapDrawable(bitmap));

        tempGLSurfaceView = glSurfaceView;
        return glSurfaceView;
    }

    protected void onResume() {
        super.onResume();
        Cytalor.doOnResume(app);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // only the game view is shown: ask before exiting; otherwise navigate or close the web view
            if (framelayout.getChildCount() == 2) {
                new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle("Exit game?")
                        .setMessage("Are you sure you want to exit?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                android.os.Process.killProcess(android.os.Process.myPid());
                                GameActivity.this.finish();
                            }
                        }).show();
                result = true;
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                framelayout.removeView(webView);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(apkdown!=null){
            apkdown.doOnStart();
        }
        // The device id is written before PushService.actionStart is called.
        SharedPreferences prefs = getSharedPreferences("PushService", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("deviceID", getDeviceID());
        editor.commit();
        PushService.actionStart(this.getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(apkdown!=null){
            apkdown.doOnDestroy();
        }
        Cytalor.doOnDestroy(app);

    }

    @Override
    protected void onStop() {
        super.onStop();
        if(apkdown!=null){
            apkdown.doOnStop();
        }
    }

    /**
     * Removes the contents of oldPath; File.delete only removes empty directories, so each
     * subdirectory is emptied and then removed through deleteDirectory. A path that does not exist
     * is left alone.
     */
    private static void deleteAllFile(String oldPath) {
        File temp = new File(oldPath);
        if (temp.exists()) {
            if (temp.isFile())
            {
                temp.delete();
            }
            else if (temp.isDirectory())
            {
                String fileNames[] = temp.list();
                for (int i = 0; i < fileNames.length; i++)
                {
                    File f;
                    if (oldPath.endsWith(File.separator))
                    {
                        f = new File(oldPath + fileNames[i]);
                    }
                    else
                    {
                        f = new File(oldPath + File.separator + fileNames[i]);
                    }
                    if (f.isFile())
                    {
                        f.delete();
                    }
                    if (f.isDirectory())
                    {
                        deleteAllFile(oldPath + "/" + fileNames[i]);
                        deleteDirectory(oldPath + "/" + fileNames[i]);
                    }
                }
            }
        }
    }

    public static void deleteDirectory(String oldPath) {
        try
        {
            // Exceptions are printed and swallowed, so the caller learns nothing of a partial
            // delete.
            deleteAllFile(oldPath);
            File file = new File(oldPath);
            if (file.exists())
            {
                file.delete();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds packageNames and both suffixes from the installed package, e.g. package "a.b" gives
     * "/data/a.b/files" and "/Android/data/a.b"; if the lookup fails the earlier values stay.
     */
    public static void initPackageInfo(){
        PackageManager manager = app.getPackageManager();
        PackageInfo info;
        String version="";
        try {
            info = manager.getPackageInfo(app.getPackageName(),0);
            version= info.versionName;
            packageNames = info.packageName;
            SYS_RESOURCE = "/data/"+packageNames+"/files";
            SD_RESOURCE ="/Android/data/"+packageNames;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ;
    }

    public static void facebookEvent(String eventId){
        AppEventsLogger.newLogger(app).logEvent(eventId);
    }
    public static void facebookEventPurchase(String type,String pid,String price){
        // price must parse as a number, or Double.parseDouble throws out of this method; the
        // currency is always USD, and type and pid are not passed on.
        AppEventsLogger.newLogger(app).logPurchase(BigDecimal.valueOf(Double.parseDouble(price)), Currency.getInstance("USD"));
    }

    public static void facebookEventLevel(int level){
        AppEventsLogger.newLogger(app).logEvent("fb_mobile_level_achieved",level);
    }

    public static void facebookEventRegistration(){
        AppEventsLogger.newLogger(app).logEvent("fb_mobile_complete_registration");
    }

    public static void facebookEventLogin(){
        AppEventsLogger.newLogger(app).logEvent("login");
    }

    /**
     * Returns the data-directory location when external storage is not mounted; otherwise returns
     * the external location, unless a saved choice names some other path, in which case the
     * data-directory location is used.
     */
    public static String getPath(){
        String str="";
        File path=null;
        try {

            if(!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            {
                path = Environment.getDataDirectory();
                str = path.getPath() + SYS_RESOURCE;
                Log.i("test", "systempath==" + str);
            }
            else {
                path = Environment.getExternalStorageDirectory();

                str = path.toString() + SD_RESOURCE;
                Log.i("test","perence path===>"+getPerences(RESOURCE_LOND_PATH_KEY));

                // "none" means memoryCheck has not saved a choice yet, so the external location is
                // kept.
                if(!getPerences(RESOURCE_LOND_PATH_KEY).equals(RESOURCE_LOND_PATH_NONE))
                {
                    if(!getPerences(RESOURCE_LOND_PATH_KEY).equals(str)){
                        path = Environment.getDataDirectory();
                        str = path.getPath() + SYS_RESOURCE;
                        Log.i("test", "systempath==" + str);
                    }else{
                        Log.i("test", "sdpath==" + str);
                    }
                }
                else
                {
                    Log.i("test", "sdpath==" + str);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            str = path.toString() + SD_RESOURCE;
        }
        return str;
    }


    public static String surl = "";

    /**
     * commit writes the value synchronously before returning.
     */
    public static void setPerences(String key,String pth){
        SharedPreferences prefs = app.getSharedPreferences(PERENCES_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, pth);
        editor.commit();
    }

    public static String getPerences(String key){
        SharedPreferences prefs = app.getSharedPreferences(PERENCES_NAME, MODE_PRIVATE);
        // A missing key gives "none".
        return prefs.getString(key, RESOURCE_LOND_PATH_NONE);
    }

    /**
     * size is in megabytes, e.g. 200 gives a limit of 209,715,200 bytes, and free space must be
     * strictly greater. Returns 1 after picking and initialising a directory, 0 when the saved
     * choice is external storage but it lacks space, and -1 when no location fits.
     */
    public static int memoryCheck(int size){
        int flag = -1;
        long limitBytes = (long)size * 1024 * 1024;
        if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
            File sdPath = Environment.getExternalStorageDirectory();
            StatFs fs = new StatFs(sdPath.getPath());
            long sdAvailSize = (long)fs.getBlockSize() * (long)fs.getAvailableBlocks();
            Log.i("test", "sdcard  availSize==" + sdAvailSize/1024/1024+ "   size=="+size);
            if(sdAvailSize>limitBytes){
                boolean isSave = false;
                UPDATE_SAVENAME = sdPath.getPath() + SD_RESOURCE;

                // External storage is used when no choice is saved or the saved choice is already
                // external; a saved internal choice falls through to the internal check below.
                if(getPerences(RESOURCE_LOND_PATH_KEY).equals(RESOURCE_LOND_PATH_NONE))
                {
                    setPerences(RESOURCE_LOND_PATH_KEY,UPDATE_SAVENAME);
                    isSave = true;
                }
                else
                {
                    if(getPerences(RESOURCE_LOND_PATH_KEY).equals(UPDATE_SAVENAME))
                    {
                        isSave = true;
                    }
                }

                if(isSave){
                    File cs_path = new File(UPDATE_SAVENAME);
                    if(!cs_path.exists()){
                        cs_path.mkdirs();
                    }
                    setPerences(RESOURCE_LOND_PATH_KEY,UPDATE_SAVENAME);
                    flag =1;
                    // Native code is re-initialised with the new save path before returning.
                    init(UPDATE_SAVENAME);
                    return flag;
                }
            }else{
                // A return of 0 means the saved location is the SD card but it lacks space.
                if(getPerences(RESOURCE_LOND_PATH_KEY).equals(sdPath.getPath() + SD_RESOURCE)){
                    return 0;
                }
            }
        }
        // Reached when external storage is unmounted, when it lacks space and is not the saved
        // choice, or when the saved choice is elsewhere.
        File file = Environment.getDataDirectory();
        StatFs fs = new StatFs(file.getPath());
        long systemSaveTotal = (long)fs.getBlockSize() * (long)fs.getAvailableBlocks();

        if(systemSaveTotal > limitBytes){
            UPDATE_SAVENAME = file.getPath();
            UPDATE_SAVENAME += SYS_RESOURCE;
            File cs_path = new File(UPDATE_SAVENAME);
            if(!cs_path.exists()){
                cs_path.mkdirs();
            }
            Log.i("test","path=="+UPDATE_SAVENAME);
            init(UPDATE_SAVENAME);
            flag =1;
            // Saving the internal path makes getPath return the data-directory location on later
            // starts.
            setPerences(RESOURCE_LOND_PATH_KEY,UPDATE_SAVENAME);
        }

        return flag;
    }

    /**
     * Packs the asset's start offset into the upper 32 bits and its length into the lower 32, e.g.
     * offset 4096 and length 1000 give 4096 x 2^32 + 1000; the two halves stay separate only while
     * the length fits in 32 bits. Returns 0 if the asset cannot be opened as a descriptor.
     */
    public static long GetResourceInfo(String fileName){
        AssetFileDescriptor openFd;
        long result=0;
        try {
            openFd = app.getApplicationContext().getAssets().openFd(fileName);
            result = openFd.getStartOffset()<<32|openFd.getLength();
            openFd.close();
        } catch (IOException e) {
        }
        return result;
    }

    public static void init(String savePath){
        String deviceID = getDeviceID();
        try {
            PackageManager manager = app.getPackageManager();
            PackageInfo info = manager.getPackageInfo(app.getPackageName(),0);
            String name=app.getApplicationInfo().loadLabel(manager).toString();
            String version=info.versionName;

            String androidVersion = getAndroidOSVersion();
            String phoneModel = Build.MODEL;
            String strModel=  phoneModel;
            // Models longer than 32 characters are cut to their first 31, then all spaces are
            // removed, e.g. "Model Name X" becomes "ModelNameX".
            if(strModel.length()>32){
                strModel =phoneModel.substring(0, 31);
            }
            strModel =strModel.replace(" ", "");
            // An exception in the package lookup or the native call is printed, and native code
            // then gets no paths from this call.
            InitPaths( app.getPackageResourcePath(), app.getFilesDir().getAbsolutePath(), savePath, name,version,deviceID,androidVersion,strModel,channelId);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void setSubscriptionTopics(final String str){

        // str is final so the posted runnable can read it, and PushService is called on the UI
        // thread.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PushService.getObj().setSubscriptionTopics(str);
            }
        });
    }
}
