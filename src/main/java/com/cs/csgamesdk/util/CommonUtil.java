/*
 * Helpers for toasts, the device id, input-format checks and a JSON account file on external
 * storage. The account file holds a list ordered most recent first: saveAccount and
 * saveLoginAccount put an account at the front, getLastLoginAccount reads the front, and
 * updateLoginAccount and deleteAccount change entries in place. Each change reloads the whole file
 * and writes it back in full.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.entity.Account;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * 4 to 20 letters, digits or underscores: "ab_1" passes, while "ab" and "ab-1" fail.
	 */
	private static final Pattern USER_NAME = Pattern.compile("[A-Za-z0-9_]{4,20}");
	private static final Pattern PASSWORD = Pattern.compile("[A-Za-z0-9_]{6,20}");
	/**
	 * Eleven digits, a 1 followed by 3 to 9: 13812345678 passes, while 12812345678 fails on the
	 * second digit.
	 */
	private static final Pattern PHONE_NUMBER = Pattern.compile("1[3-9][0-9]{9}");

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @return 设备 IMEI，取不到时用 ANDROID_ID
	 */
	public static String getMobileIMIE(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (RuntimeException e) {
			// 没有权限或没有电话模块
		}
		// Both a null and an empty IMEI fall back to ANDROID_ID.
		if (TextUtils.isEmpty(imei)) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}

	public static boolean isUserNameCorrect(String userName) {
		return userName != null && USER_NAME.matcher(userName).matches();
	}

	public static boolean isPasswordCorrect(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	public static boolean isPhoneNumber(String phoneNumber) {
		return phoneNumber != null && PHONE_NUMBER.matcher(phoneNumber).matches();
	}

	/**
	 * 检查用户名和密码的格式，不对时提示那一条规则
	 */
	public static boolean checkFormat(Context context, String userName, String password) {
		// Only the first failed rule is shown; the password is not checked while the name is
		// wrong.
		if (!isUserNameCorrect(userName)) {
			showMessage(context, "用户名4-20位字母 数字 下划线");
			return false;
		}
		if (!isPasswordCorrect(password)) {
			showMessage(context, "密码6-20位字母 数字 下划线");
			return false;
		}
		return true;
	}

	private static File accountFile(String fileName) {
		// The path is the external storage directory, then Constant.SAVE_DIR, then the given file
		// name.
		return new File(new File(Environment.getExternalStorageDirectory(), Constant.SAVE_DIR), fileName);
	}

	/**
	 * @return 文件里保存的帐号，最近的在前
	 */
	public static List<Account> getAccounts(String fileName) {
		File file = accountFile(fileName);
		if (!file.exists()) {
			return new ArrayList<Account>();
		}
		try (InputStream in = new FileInputStream(file)) {
			// The whole file is read at once; the loop repeats because read may return fewer bytes
			// than asked, and it stops at end of stream.
			byte[] bytes = new byte[(int) file.length()];
			int read = 0;
			int n;
			while (read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0) {
				read += n;
			}
			List<Account> accounts = JSON.parseArray(new String(bytes, UTF8), Account.class);
			// A missing file, a null parse and a read error all yield an empty list, so callers
			// never get null.
			return accounts == null ? new ArrayList<Account>() : accounts;
		} catch (IOException e) {
			e.printStackTrace();
			return new ArrayList<Account>();
		}
	}

	private static void writeAccounts(List<Account> accounts, String fileName) {
		File file = accountFile(fileName);
		// The folder is created first because FileOutputStream cannot create missing directories.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(JSON.toJSONString(accounts).getBytes(UTF8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static boolean remove(List<Account> accounts, String userName) {
		boolean removed = false;
		for (Iterator<Account> it = accounts.iterator(); it.hasNext();) {
			// Removes every entry with that name, not just the first, and reports whether any was
			// removed.
			if (it.next().getUserName().equals(userName)) {
				it.remove();
				removed = true;
			}
		}
		return removed;
	}

	/**
	 * 保存帐号到文件的最前面，同名的旧记录去掉
	 */
	public static void saveAccount(Account account, String fileName) {
		List<Account> accounts = getAccounts(fileName);
		remove(accounts, account.getUserName());
		// For example, stored [a, b, c] becomes [b, a, c] when b is saved.
		accounts.add(0, account);
		writeAccounts(accounts, fileName);
	}

	public static void saveLoginAccount(Context context, String userName, String password, String fileName) {
		Account account = new Account(userName, password);
		// The game name is the app's label from the package manager.
		account.setGameName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
		saveAccount(account, fileName);
	}

	public static Account getLastLoginAccount(String fileName) {
		List<Account> accounts = getAccounts(fileName);
		return accounts.isEmpty() ? null : accounts.get(0);
	}

	public static void updateLoginAccount(String userName, String password, String fileName) {
		List<Account> accounts = getAccounts(fileName);
		for (Account account : accounts) {
			if (account.getUserName().equals(userName)) {
				// All entries with that name are updated, and the file is rewritten even when none
				// matched.
				account.setPassword(password);
			}
		}
		writeAccounts(accounts, fileName);
	}

	public static void deleteAccount(String userName, String fileName) {
		List<Account> accounts = getAccounts(fileName);
		// The file is written only when something was removed.
		if (remove(accounts, userName)) {
			writeAccounts(accounts, fileName);
		}
	}
}
