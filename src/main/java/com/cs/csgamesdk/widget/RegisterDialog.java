/*
 * A registration dialog that fills in a random numeric user name and a six-digit random password.
 * When the user registers, it checks the agreement box and the field format, then sends the fields
 * with device and game data to the register endpoint. On success it saves the account and reopens
 * the login dialog set to log in with it. A second path goes through Facebook: the ShareSDK
 * user-info request reports back through listener methods that post messages to a Handler, the
 * stored Facebook id is exchanged at an openid endpoint for an account name, and that name is then
 * used in a login request. The shared field logonAccount carries the account name from the openid
 * step to the login step, and the caller's callback receives the login outcome.
 */
package com.cs.csgamesdk.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.cs.csgamesdk.application.CSApplication;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.http.utils.AppUtil;
import com.cs.csgamesdk.http.utils.NetWorkUtil;
import com.cs.csgamesdk.http.work.DataCallback;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.StatisticsManager;
import com.cs.csgamesdk.util.AutoLogin;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SpUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialog is its own view click listener, Handler callback and ShareSDK listener, so button
 * taps, platform results and queued messages all arrive at methods of this class.
 */
public class RegisterDialog extends BaseDialog implements Handler.Callback,
        DialogInterface.OnClickListener, PlatformActionListener {
    private Button mBtnRegister;
    private TextView mTxtAgreeJQProtocol;
    private TextView mTxtBackLogin;
    private TextView mTxtJQProtocol;
    private CheckBox mCbxJQProtocol;
    /**
     * Set only after the server reports a successful registration, then handed to the login
     * dialog.
     */
    private Account mLastRegisterAccount;
    /**
     * Supplied through setCallback and possibly null; the Facebook paths check it before each
     * call, while backLogin passes it on as it is.
     */
    private CSCallback<LoginResponse> mCallback;
    /**
     * Read in processLogic; when null, the server, referer and game id parameters are left out of
     * both requests.
     */
    private GameParams mGameParams;
    private Dialog noticeDialog;
    private EditText mEtUserName;
    private EditText mEtPassword;
    private CheckBox mCbxAutoLogin;
    private static final String AUTOLOGIN = "autoLogin";
    private AutoLogin autoLogin;
    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    /**
     * Built with this dialog as its callback on the thread that creates the dialog, so results
     * posted by the ShareSDK listener methods are handled in handleMessage on that thread's
     * looper.
     */
    private Handler handler = new Handler(this);
    private Context context;
    private Button mImgFBLogin;
    /**
     * Account name returned by the openid request; written in faceRegister's callback and read by
     * facelogin and its callback, and stays empty until then.
     */
    String logonAccount="";

    public RegisterDialog(Context context) {
        super(context, 1.0f);
        // Kept apart from getContext() because the Facebook, toast and login code uses it
        // directly.
        this.context=context;
    }

    public void setCallback(CSCallback<LoginResponse> callback) {
        this.mCallback = callback;
    }

    @Override
    public void onClick(View sender) {
        // Each branch compares the clicked view's id with an id looked up by resource name at
        // click time; every branch matches one view wired in setListener.
        if (sender.getId() == ResourceUtil.getId(getContext(),
                "btn_register_register")) {
            register();
        } else if (sender.getId() == ResourceUtil.getId(getContext(),
                "txt_register_agree_jq_protocol")) {
            agreeJQProtocol();
        } else if (sender.getId() == ResourceUtil.getId(getContext(),
                "txt_register_back_login")) {
            backLogin(false, null);
        } else if (sender.getId() == ResourceUtil.getId(getContext(),
                "txt_register_jq_protocol")) {
            showNoticeDialog();
        } else if (sender.getId() == ResourceUtil.getId(getContext(),
                "img_login_fblogin")) {
            // Every Facebook tap initialises ShareSDK again and sets connect and read timeouts of
            // 20000 ms before the platform is fetched.
            ShareSDK.initSDK(context);
            ShareSDK.setConnTimeout(20000);
            ShareSDK.setReadTimeout(20000);

            Platform facebook = ShareSDK.getPlatform(Facebook.NAME);

            // A stored, still-valid authorisation is removed first, so showUser starts a new
            // authorisation instead of reusing the old one.
            if (facebook.isValid()) {
                facebook.removeAccount();
            }
            facebook.setPlatformActionListener(this);
            facebook.SSOSetting(true);
            // The user-info request finishes asynchronously in onComplete, onError or onCancel
            // with the action Platform.ACTION_USER_INFOR.
            facebook.showUser(null);

        }
    }

    // 显示用户协议
    private void showNoticeDialog() {

        // The agreement is shown in a light-themed alert whose single button only dismisses it;
        // the created dialog is kept in noticeDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        builder.setTitle("Demo用户隐私协议条款");// 协议标题
        builder.setMessage(2131165251);// 协议内容
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() { // 确定按钮

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });
        noticeDialog = builder.create();
        noticeDialog.show();

    }

    /**
     * Closes this dialog before showing a new LoginDialog with the same callback. After a
     * registration it gets true and the new account; the back link passes false and null.
     */
    private void backLogin(boolean autoLogin, Account account) {
        dismiss();
        LoginDialog login = new LoginDialog(getContext());
        login.setIsAutoLogin(autoLogin);
        login.setCallback(mCallback);
        login.setLastLoginAccount(account);
        login.show();
    }

    private void agreeJQProtocol() {
        // Tapping the agreement text flips the checkbox, so the text works like a tap on the box
        // itself.
        mCbxJQProtocol.setChecked(!mCbxJQProtocol.isChecked());
    }

    private void register() {
        // 判断有没有勾选用户协议
        if (!mCbxJQProtocol.isChecked()) {
            CommonUtil.showMessage(getContext(), "请选择Demo用户协议");
            return;
        }

        final String userName = mEtUserName.getText().toString().trim();
        final String password = mEtPassword.getText().toString().trim();
        // Device and statistics values are collected before validation, so they are read even when
        // the format check then fails.
        final String device_imei = CommonUtil.getMobileIMIE(getContext());
        final String deviceModel = Build.MODEL;
        final String os = "Android " + Build.VERSION.RELEASE;
        final String netWorkType = NetWorkUtil.getNetworkType(getContext());
        final String referer_ex = StatisticsManager.getReferer(getContext());
        final String ad_param = StatisticsManager.getAdParam(getContext());
        final String appId = AppUtil.getMetaValue(getContext(), "app_id");

        // When checkFormat returns false, no request is made and the dialog stays open.
        boolean validatePass = CommonUtil.checkFormat(getContext(), userName,
                password);
        if (validatePass) {
            RequestParams params = new RequestParams();
            params.put("username", userName);
            params.put("password", password);
            params.put("return_json", "1");
            // Platform code 3 is also sent by both Facebook requests.
            params.put("platform", 3);
            params.put("device_imei", device_imei);
            params.put("device_model", deviceModel);
            params.put("device_os", os);
            params.put("device_network", netWorkType);
            params.put("referer_ex", referer_ex);
            params.put("ad_param", ad_param);
            params.put("app_id", appId);
            if (mGameParams != null) {
                // The game's own server is sent as server when it is non-empty; otherwise _server
                // carries the developer server or an empty string. For example, an empty game
                // server and a null developer server give _server="" and no server key.
                if (!TextUtils.isEmpty(mGameParams.getJQServer())) {
                    params.put("server", mGameParams.getJQServer());
                } else {
                    params.put("_server",
                            mGameParams.getDeveloperServer() == null ? ""
                                    : mGameParams.getDeveloperServer());
                }

                params.put("referer",
                        mGameParams.getReferer() == null ? ""
                                : mGameParams.getReferer());
                params.put("game_id",
                        mGameParams.getGameId() == null ? ""
                                : mGameParams.getGameId());
            }
            // 参数中含有密码，日志只记录地址
            final String url = "http://s.demo.example/api/register.php";
            L.e("注册", url);
            ProgressDataCallback<Response> callback = new ProgressDataCallback<Response>(
                    new DefaultHttpProgress(getContext(), "register...")) {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      Response data) {

                    // Only a status equal to Constant.SUCCESS counts. The account is then written
                    // to REGISTER_FILE and passed to a login dialog with auto-login on; any other
                    // status shows the server's message and keeps this dialog open.
                    if (data.getStatus().equals(Constant.SUCCESS)) {
                        mLastRegisterAccount = new Account(userName, password);
                        CommonUtil.saveAccount(mLastRegisterAccount,
                                Constant.REGISTER_FILE);
                        backLogin(true, mLastRegisterAccount);
                    } else {
                        CommonUtil.showMessage(getContext(), data.getMsg());
                    }
                }
            };

            // The register request goes out as a GET with these parameters, parsed into Response.
            JHttpClient.get(getContext(), url, params, Response.class, callback);

        }
    }

    @Override
    protected void findViewById() {
        // setListener and processLogic dereference these fields, so this lookup has to run before
        // either of them.
        mEtUserName = (EditText) findViewById("et_register_username");
        mEtPassword = (EditText) findViewById("et_register_password");
        mBtnRegister = (Button) findViewById("btn_register_register");
        mTxtAgreeJQProtocol = (TextView) findViewById("txt_register_agree_jq_protocol");
        mTxtBackLogin = (TextView) findViewById("txt_register_back_login");
        mTxtJQProtocol = (TextView) findViewById("txt_register_jq_protocol");
        mCbxJQProtocol = (CheckBox) findViewById("cbx_register_jq_procotol");
        mCbxAutoLogin = (CheckBox) findViewById("cbx_autoLogin");
        mImgFBLogin = (Button) findViewById("img_login_fblogin");
    }

    /**
     * 方法名: isNumeric 功能：判断字符串是否为数字
     */
    public static boolean isNumeric(String str) {
        // Because of the *, the empty string also matches, so "" and "123" return true while "12a"
        // returns false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    @Override
    protected void processLogic() {
        // The application context must be a CSApplication, or the cast throws ClassCastException.
        mGameParams = ((CSApplication) getContext().getApplicationContext())
                .getGameParams();
        // Math.random() lies in [0, 1), so the truncated product is 0 to 999999999 and the name
        // has one to nine digits; 0.0000123 gives "12300".
        int randomUserName = (int) (Math.random() * 1000000000);
        mEtUserName.setText(randomUserName + "");
        // 六位随机密码
        int randomPassword = 100000 + new SecureRandom().nextInt(900000);
        mEtPassword.setText(randomPassword + "");
    }

    @Override
    protected void setListener() {
        // The agreement checkbox gets no listener here; it changes through its own taps and
        // through agreeJQProtocol.
        mBtnRegister.setOnClickListener(this);
        mTxtAgreeJQProtocol.setOnClickListener(this);
        mTxtBackLogin.setOnClickListener(this);
        mTxtJQProtocol.setOnClickListener(this);
        mImgFBLogin.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_register");
    }
    @Override
    public void onCancel(Platform platform, int action) {
        // Only the user-info action posts a message; cancellations of other actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }

    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            // The platform's user id is saved through SpUtil before the message is posted, because
            // faceRegister reads it back from there as both openid and password.
            String userid=platform.getDb().getUserId();
            SpUtil.setFacebookId(context, userid);
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[] { platform.getName(), res };
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Only a user-info failure is reported to the user, but the stack trace is printed for an
        // error on any action.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        t.printStackTrace();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false makes the Handler also run its own handleMessage, which a plain Handler
        // leaves empty, so each message is handled once here.
        switch (msg.what) {
            case MSG_AUTH_CANCEL: // 授权操作取消
            {
                Toast.makeText(context,
                        "Authorized operation has been cancelled",
                        Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: // 授权操作遇到错误
            {
                Toast.makeText(context,
                        "Authorized operation encounters an error",
                        Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: // 授权操作完成
            {
                Toast.makeText(context,
                        "Authorization is successful, opening the login operation ...",
                        Toast.LENGTH_SHORT).show();
                // An IOException raised while URL-encoding in faceRegister is only printed, and
                // the caller's callback is not told.
                try {
                    faceRegister();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            break;
        }
        return false;
    }
    //facebook注册

    private void faceRegister() throws ClientProtocolException, IOException{
        // The stored Facebook id serves as both name and password; each value is URL-encoded as
        // UTF-8 before it is added.
        final String userName = SpUtil.getFacebookId(context);
        final String password = SpUtil.getFacebookId(context);
        final String type = "facebook";

        RequestParams data = new RequestParams();
        data.put("type", URLEncoder.encode(type, "UTF-8"));
        data.put("openid", URLEncoder.encode(userName, "UTF-8"));
        data.put("password", URLEncoder.encode(password, "UTF-8"));
        data.put("platform", 3);

        //加载数据
        JHttpClient.get(context, Constant.OPENID, data,String.class,new DataCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                // Only status 200 is parsed; any other success code ends the flow without calling
                // the callback or starting a login.
                switch (statusCode) {
                    case 200:
                        JSONObject js;
                        try {
                            js = new JSONObject(data);
                            // optString returns "" when LOGIN_ACCOUNT is absent, so the login
                            // request would then go out with an empty user name.
                            logonAccount = js.optString("LOGIN_ACCOUNT");
                            facelogin();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON is reported to the caller as a
                            // failure, and no login is tried.
                            if (mCallback != null) {
                                mCallback.onFailure();
                            }
                        }



                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString,
                                  Exception exception) {
                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }
            @Override
            public void onFinish() {

            }
        });
        // 参数中含有密码，日志只记录地址
        final String url = "http://s.demo.example/api/get_openid.php";
        L.e("facebook请求注册", url);

    }

    //facebook登录
    private void facelogin() {
        // The Facebook id is again used as the password, matching the value sent in faceRegister.
        final String password = SpUtil.getFacebookId(context);

        final String deviceModel = Build.MODEL;
        final String os = "Android " + Build.VERSION.RELEASE;
        final String netWorkType = NetWorkUtil.getNetworkType(context);
        final String referer_ex = StatisticsManager.getReferer(context);
        final String ad_param = StatisticsManager.getAdParam(context);
        final String imei = CommonUtil.getMobileIMIE(getContext());
        final String appId = AppUtil.getMetaValue(context, "app_id");

        RequestParams params = new RequestParams();
        params.put("do", "login");
        params.put("username", logonAccount);
        params.put("password", password);
        params.put("return_json", "1");
        params.put("platform", 3);
        params.put("device_imei", imei);
        params.put("device_model", deviceModel);
        params.put("device_os", os);
        params.put("device_network", netWorkType);
        params.put("referer_ex", referer_ex);
        params.put("ad_param", ad_param);
        params.put("app_id", appId);
        if (mGameParams != null) {
            if(!TextUtils.isEmpty(mGameParams.getJQServer())){
                params.put("server",mGameParams.getJQServer());
            }else{
                params.put("_server", mGameParams.getDeveloperServer() == null ? "" :mGameParams.getDeveloperServer());
            }

            params.put("referer", mGameParams.getReferer() == null ? ""
                    : mGameParams.getReferer());
            // The game id goes out under the key gid here, whereas the register request uses
            // game_id.
            params.put("gid", mGameParams.getGameId() == null ? ""
                    : mGameParams.getGameId());
        }

        final String url ="http://s.demo.example/login.php";

        // This login is sent as a POST and parsed into LoginResponse, with a progress display
        // labelled "Login...".
        JHttpClient.post(getContext(), url, params, LoginResponse.class,
                new ProgressDataCallback<LoginResponse>(new DefaultHttpProgress(context,"Login...")) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          LoginResponse data) {

                        // On success the response gets logonAccount as its user name and is passed
                        // to the callback with code 200. Saving the account to both login files,
                        // closing the dialog and showing the float menu happen even when no
                        // callback is set.
                        if (data.getStatus().equals(Constant.SUCCESS)) {
                            if (mCallback != null) {
                                data.setUsername(logonAccount);
                                mCallback.onSuccess(200, data);
                            }

                            //保存登录成功的用户名密码
                            CommonUtil.saveLoginAccount(context, logonAccount, SpUtil.getFacebookId(context), Constant.LOGIN_FILE);
                            CommonUtil.saveLoginAccount(context, logonAccount, SpUtil.getFacebookId(context), Constant.LOGIN_HISTORY_FILE);
                            dismiss();
                            FloatMenuManager.getInstance().showFloatMenu(getContext());

                        } else {
                            // 登录态失败，需要重新登录
                            if (mCallback != null) {
                                mCallback.onFailure();
                            }

                        }


                        // The server's message is shown only for a non-success status, after the
                        // callback has been told of the failure.
                        if (!data.getStatus().equals(Constant.SUCCESS)) {
                            CommonUtil.showMessage(context, data.getMsg());
                        }

                    }
                });

        // 参数中含有密码，日志只记录地址
        L.e("facebook登录", "http://s.demo.example/login.php");


    }

    private String getString(int lodin) {
        return null;
    }

}
