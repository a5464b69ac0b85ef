/*
 * Shared constants for the SDK: server endpoints, names of local save files, broadcast action
 * strings and string result codes. Fields marked final are fixed at compile time, while the plain
 * static endpoint strings can be reassigned at runtime by any code. Several endpoints hold
 * identical addresses, so requests sent to them must be told apart by something other than the
 * URL.
 */
package com.cs.csgamesdk.util;

public class Constant {

	public static final String SAVE_DIR = "CSSDK2.0";
	/**
	 * Codes are stored as strings, so they must be compared with equals against string values, not
	 * with numbers.
	 */
	public static final String CODE = "200";
	public static final String NUMBER = "-4";
	public static final String SUCCESS = "0";
	/**
	 * Not final, so the value read depends on whether any code has reassigned it first.
	 */
	public static String ALL_GAME = "http://s.gamesdk.example/api/data_json.php?name=all-game";
	public static String QQ_LOGIN = "http://s.gamesdk.example/api/qq.php?_qq_action=login&app=1&_9377_param=";
	public static String FB_LOGIN = "http://s.gamesdk.example/api/get_openid.php?type=facebook&openid=test1&password=YOUR_PASSWORD&union=1";
	public static String DATA_ACTIVE = "http://s.gamesdk.example/api/tj.php?platform=3&game=30009&do=device_data&device_resolution=480*800&device_carrier=1&referer=93771233&device_network=3&device_os=4.2.1&sign=YOUR_SIGN&time=1438323009&device_imei=YOUR_DEVICE_IMEI&device_model=R823T&server=1";
	public static String IP_ADDRESS = "http://s.gamesdk.example/api/app.php?do=get_ip";
	public static String USER_INFO = "http://s.gamesdk.example/users/users_index.php?return_json=1";
	public static String GAME_SERVICE="http://s.gamesdk.example/api/app.php";
	public static String DWONLOAD_STATISTICS = "http://s.gamesdk.example/api/app.php";
	public static String LOGIN_CHECK = "http://s.gamesdk.example/api/user_info_jsonp.php";
	public static String OPENID = "http://s.gamesdk.example/api/get_openid.php";
	public static String JOINQQGROUP="http://s.gamesdk.example/api/qq_group.php?game=ht";
	public static String ENTER_DATA="http://s.gamesdk.example/api/tj.php?platform=3&game=30009&do=device_data&device_resolution=480*800&device_carrier=1&referer=93771233&device_network=3&device_os=4.2.1&sign=YOUR_SIGN&time=1438323009&device_imei=YOUR_DEVICE_IMEI&device_model=R823T&server=1";
	public static String   JQ_YIBAO_PAY = "http://s.gamesdk.example/pay.php";
	public static String  CUSTOMER_SERVICE="http://www15.53kf.com/webCompany.php?arg=YOUR_53KF_ID&style=1";



	public static final int THREAD_NUMBER = 3;
	/**
	 * The pieces are literals, so the compiler joins them into one constant; it ends without a
	 * trailing ampersand, so callers appending parameters must add their own separator.
	 */
	public static final String LOGIN = "http://s.gamesdk.example/login.php?" +
			"platform=3&" +
			"device_resolution=480*800&" +
			"device_carrier=1&" +
			"device_network=3&" +
			"device_os=4.2.1&" +
			"device_model=R823T&" +
			"server=1";
	public static final String REGISTER = "http://s.gamesdk.example/api/register.php?" +
			"game_id=30009&" +
			"username=YOUR_USERNAME&" +
			"referer=93771233&" +
			"device_os=4.2.1&" +
			"password=YOUR_PASSWORD&" +
			"device_model=R823T&" +
			"server=1";
	/**
	 * These names identify separate stores, so reusing one for another purpose would mix login,
	 * history and registration data.
	 */
	public static final String LOGIN_FILE = "cslogin";
	public static final String LOGIN_HISTORY_FILE = "csloginhistory";
	public static final String REGISTER_FILE = "csregister";
	/**
	 * Action strings carry the package prefix so that senders and receivers match on exactly this
	 * text.
	 */
	public static final String LOGOUT_RECEIVER = "com.cs.csgamesdk.logout";
	public static final String FACEBOOK_LOGIN_FILE="fblogin";
	public static final String FBLOGIN_HISTORY_FILE="fbloginhistory";
	//修改密码接收消息的Action
	public static final String MODIFY_PASSWORD_RECEIVER = "com.cs.csgamesdk.modifypasswordreceiver";
	//绑定手机接收消息的Action
	public static final String BIND_PHONE_RECEIVER = "com.cs.csgamesdk.bindphonereceiver";

	//绑定手机
	public static final String BIND_PHONE = "http://s.gamesdk.example/users/users_do.php";
	//绑定邮箱
	public static final String BIND_EMAIL = "http://s.gamesdk.example/users/users_do.php";
	//修改密码
	public static final String MODIFY_PASSWORD = "http://s.gamesdk.example/users/users_do.php";
	//邮箱找回密码
	public static final String EMAIL_PASSWORD = "http://www.gamesdk.example/getpass.php";
	//手机找回密码
	public static final String FIND_PASSWORD = "http://www.gamesdk.example/getpass.php";
	
	
}
