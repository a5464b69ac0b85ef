/*
 * Hosts the BluePay payment screen: it reads the user name and body from the starting intent and
 * starts the BluePay client. Only when the asynchronous init callback reports result "200" does it
 * build a CustomView from those values and set it as the full-screen content. Other results show a
 * toast, and codes other than "404" are also appended to the static stateString log. Finishing the
 * activity, whether through the back key or the exit dialog, runs Client.exit before the normal
 * finish.
 */
package com.cs.csgamesdk.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bluepay.interfaceClass.BlueInitCallback;
import com.bluepay.pay.BluePay;
import com.bluepay.pay.Client;

import java.io.File;

public class BluePayActivity extends Activity {
	private String TAG = "BluePayDemo";
	private BluePay mBluePay;	
	String userName;
	String body;

	static final int EXIT_ID = -1000;
	/**
	 * Static, so it is shared across instances; each unrecognised init result appends a "Fail! The
	 * code is:..." entry, and nothing here clears it.
	 */
	static StringBuilder stateString = new StringBuilder();	
	static final int AD_ERROR = 1;	
	static String userID = "useridbluepayaaaabbbb";
	public static String fila = Environment.getExternalStorageDirectory()+File.separator+"cert/dbbillkey";
	
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();  
		userName = intent.getStringExtra("userName");
		body = intent.getStringExtra("body");
		
		mBluePay = BluePay.getInstance();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR); 
		// No content view is set until initComplete runs, so the screen stays empty until then; an
		// exception thrown while building the view is caught below and shown as a toast.
		Client.init(this, new BlueInitCallback() {
			@Override
			public void initComplete(String result, String desc) {
				String strInitError = "";
				try {
					// A null result would throw here and be reported through the catch block.
					if(result.equals("200")) {
						CustomView rView = new CustomView(BluePayActivity.this, mBluePay, userName, body);
						BluePayActivity.this.setContentView(rView);
						
						// 设置全屏
						getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
						
						// 设置方向
						BluePay.setLandscape(false);
						BluePay.setShowCardLoading(true);
						
						Toast.makeText(BluePayActivity.this, "初始化成功", Toast.LENGTH_SHORT).show();
					} else if(result.equals("404")) {
						Toast.makeText(BluePayActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
					} else {
						strInitError = new StringBuilder("Fail! The code is:")
						.append(result).append(" desc is:").append(desc)
						.toString();
						stateString.append(strInitError);
						Toast.makeText(BluePayActivity.this, "初始化失败" + strInitError, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					strInitError = e.getMessage();
					//游戏需要捕捉异常，按照自定义弹出提示
					Toast.makeText(BluePayActivity.this, "初始化失败异常" + strInitError, Toast.LENGTH_SHORT).show();
				}
				
			}

		});
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void finish() {
		// Because the client is released here, every path that ends the activity shuts it down
		// first.
		Client.exit();
		super.finish();
	}

	public void showExitDialog() {
		//退出前，执行exit
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you Exit this app?");
		builder.setTitle("tips");
		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// finish runs Client.exit; System.exit then ends the whole process after the
				// dialog is dismissed.
				BluePayActivity.this.finish();
				dialog.dismiss();
				System.exit(0);
			}
		});
		builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	public void showMainView(RelativeLayout mainView) {
		mainView.setLayoutParams(new FrameLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		
		// An alpha of 100 out of 255 gives a mostly transparent white overlay over the full-size
		// layout.
		mainView.setBackgroundColor(Color.argb(100, 255, 255, 255));
	}
}
