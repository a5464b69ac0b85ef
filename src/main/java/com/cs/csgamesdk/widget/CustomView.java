/*
 * Builds a scrollable payment screen entirely in code and starts a BluePay payment when one of six
 * method images is tapped. initView assembles a logo header with a back button, rows for the user
 * name, the product body and a fixed coin amount, then two rows of three payment images. Each tap
 * starts a thread that only posts a Message whose what is 0 to 5 to mHandler. The handler makes a
 * fresh billing id and calls the matching BluePay method with the shared PayCallback, which shows
 * the result in a dialog. The context must be a BluePayActivity, because the handler and the back
 * button cast it.
 */
package com.cs.csgamesdk.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bluepay.pay.BlueMessage;
import com.bluepay.pay.BluePay;
import com.bluepay.pay.Client;
import com.bluepay.pay.ClientHelper;
import com.bluepay.pay.IPayCallback;

/**
 * 自定义View
 * 
 */
public class CustomView extends ScrollView {
	/** static **/
	private static Context mContext;
	/**
	 * Static, so every instance shares these; each payment case overwrites them before calling the
	 * SDK.
	 */
	static String billingID;
	static String userID;

	/** String **/
	private boolean add_flag = true;
	/**
	 * Colors are hex strings given to Color.parseColor in initView.
	 */
	private String bgColor = "#FFFFFF";
	private String logoBgColor = "#EEC900";
	private String labelColor = "#8C8C8C";
	private String valueColor = "#1C1C1C";
	private String bg5 = "#FFFFFF";

	/** 日志标签 **/
	private String TAG = "BluePayDemo";

	/**
	 * Not read anywhere in this class; only case 4 writes it.
	 */
	protected String lineT_id;

	/**
	 * 使用Handler设置 BluePay 的SDK功能
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// 12call card path: the card loading display is turned off first, then a cash card
			// payment is started with the cut user id.
			case 0:
				BluePay.setShowCardLoading(false);
				billingID = ClientHelper.generateTid();
				userID = userName;
				// userName must be non-null, since length() is called on it. The user id is cut to
				// its first 10 characters, e.g. "12345678901" becomes "1234567890".
				if (userID.length()>10) {
					userID=userID.substring(0, 10);
				}
				mBluePay.payByCashcard((BluePayActivity) mContext, userID,
						billingID, "PropsName", "12call",null,null,
						callback);

				break;

			// SMS path: no user id is passed, only a new billing id, currency "THB" and the shared
			// callback.
			case 1:
				billingID = ClientHelper.generateTid();
				BluePay.getInstance().payBySMS((BluePayActivity) mContext,
				/** 订单号billingId **/
				billingID,
				/** 币种 */
				"THB",
				"",
				0,
				/** 商品昵称 */
				"短信支付",
				true,
				/** 支付回调 **/
				callback);

				break;

			// Same as case 0 except the channel is "happy", an empty string takes the place of the
			// first null, and the loading setting is left unchanged.
			case 2:
				billingID = ClientHelper.generateTid();
				userID = userName;
				if (userID.length()>10) {
					userID=userID.substring(0, 10);
				}
				mBluePay.payByCashcard((BluePayActivity) mContext, userID,
						billingID, "PropsName", "happy", "",null,
						callback);

				break;

			// Same as case 2 with the "truemoney" channel.
			case 3:
				billingID = ClientHelper.generateTid();
				userID = userName;
				if (userID.length()>10) {
					userID=userID.substring(0, 10);
				}
				mBluePay.payByCashcard((BluePayActivity) mContext, userID,
						billingID, "PropsName", "truemoney", "",null,
						callback);

				break;	
			case 4:
				billingID = ClientHelper.generateTid();
				// lineT_id keeps the billing id of the last wallet payment. The wallet path passes
				// userName as the user id with no 10-character cut.
				lineT_id=  billingID;
				 userID=userName;
				 
				 
				 mBluePay.payByWallet(( BluePayActivity ) mContext,userID, billingID ,  "THB",
						 "" , "Red Diamond","line","cspay://cspay/open",
						 true,
						     callback);
				 
				
				break;
				
			// Bank path: userID is set and cut as in the other cases, but payByBank receives only
			// the billing id, currency, product name, a flag and the callback.
			case 5:
				billingID = ClientHelper.generateTid();
				userID = userName;
				 if (userID.length()>10) {
					userID=userID.substring(0, 10);
				 }
				 mBluePay.payByBank(( BluePayActivity ) mContext,billingID, "THB",
						 "" ,"PropsName",
						 true,
						    callback);
	
				break;
				
			// A what outside 0 to 5 does nothing; the click listeners only post 0 to 5.
			default:
				break;
			}
		}
	};

	/** bluepay 支付回调 **/
	PayCallback callback = new PayCallback();

	String userName;
	String mBody;
	private BluePay mBluePay;

	/**
	 * mContext is stored before initView runs because initView and dip2px read it. Because
	 * mContext is static, a later instance replaces the context that earlier instances and the
	 * static helpers use.
	 */
	public CustomView(Context context, BluePay bluePay, String userName,
			String body) {
		super(context);
		mContext = context;
		mBluePay = bluePay;
		this.userName = userName;
		mBody = body;

		initView(mContext);
	}

	@SuppressLint("NewApi")
	private void initView(final Context context) {
		
		RelativeLayout	father = new RelativeLayout(context);
		father.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		father.setPadding(0, 0, 0, dip2px(25));
		father.setBackgroundColor(Color.parseColor(bgColor));
		
		LinearLayout lly_father = new LinearLayout(mContext);
		lly_father.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		lly_father.setOrientation(LinearLayout.VERTICAL);

		LinearLayout lly_bg = new LinearLayout(mContext);
		lly_bg.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		lly_bg.setOrientation(LinearLayout.VERTICAL);

		// logo 背景
		RelativeLayout son = new RelativeLayout(mContext);
		son.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		son.setBackgroundColor(Color.parseColor(logoBgColor));

		// 代表LOGO 图片放入到
		LinearLayout lly_logo = new LinearLayout(mContext);
		lly_logo.setTop(dip2px(20));
		lly_logo.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		lly_logo.setGravity(Gravity.CENTER);

		ImageView img_logo = new ImageView(mContext);
		img_logo.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		int logo = mContext.getResources().getIdentifier("cs_login_logo",
				"drawable", mContext.getPackageName());
		img_logo.setBackgroundResource(logo);
		lly_logo.addView(img_logo);

		son.addView(lly_logo);

		// 返回按钮
		ImageView img_back = new ImageView(mContext);
		img_back.setLeft(-1);
		img_back
				.setLayoutParams(new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		int im_back = mContext.getResources().getIdentifier("cs_back",
				"drawable", mContext.getPackageName());
		img_back.setBackgroundResource(im_back);
		son.addView(img_back);
		// Back button: Client.exit() is called first, then the hosting activity is finished. This
		// needs mContext to be a BluePayActivity, or the cast throws ClassCastException.
		img_back.setOnClickListener( new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				 Client.exit();
				 ((BluePayActivity) mContext).finish();

			}
		});
		
		lly_father.addView(son);

		// The label and the hidden text view below both go into this RelativeLayout with no rules,
		// so they would stack at the same spot.
		RelativeLayout  pay_relativeLayout2 = new RelativeLayout(context);
		pay_relativeLayout2.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		pay_relativeLayout2.setPadding(dip2px(20), 0, 0, 0);
		
		
		LinearLayout lly_user_row = new LinearLayout(mContext);
		lly_user_row.setPadding(0, dip2px(20), 0, 0);
		lly_user_row.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		lly_user_row.setOrientation(LinearLayout.HORIZONTAL);
		
		
		//用户名
		TextView txt_username = new TextView(mContext);
		txt_username.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		txt_username.setTextSize(15);
		txt_username.setTextColor(Color.parseColor(labelColor));
		txt_username.setText("9377_บัญชี");
		pay_relativeLayout2.addView(txt_username);
		
		TextView txt_gameserver1 = new TextView(mContext);
		txt_gameserver1.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		txt_gameserver1.setText("add");
		// add_flag is true from its initializer and nothing in this class changes it, so this view
		// is GONE and takes no space.
		if (add_flag) {
			txt_gameserver1.setVisibility(View.GONE);
		}

		txt_username.setTextSize(15);
		txt_gameserver1.setTextColor(Color.parseColor(labelColor));
		pay_relativeLayout2.addView(txt_gameserver1);
		
		lly_user_row.addView(pay_relativeLayout2);
		
		// 金额
		TextView txt_username1 = new TextView(mContext);
		txt_username1.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		txt_username1.setPadding(dip2px(20),0,0,0);
		txt_username1.setTextSize(15);
		txt_username1.setText(userName);
		txt_username1.setPadding(dip2px(20), 0, 0, 0);
		txt_username1.setTextColor(Color.parseColor(valueColor));
		lly_user_row.addView(txt_username1);

		lly_bg.addView(lly_user_row);
		
		LinearLayout lly_body_row = new LinearLayout(mContext);
		lly_body_row.setPadding(0, dip2px(20), 0, 0);
		lly_body_row.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		lly_body_row.setOrientation(LinearLayout.HORIZONTAL);

		TextView txt_body_label = new TextView(mContext);
		txt_body_label.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		txt_body_label.setPadding(dip2px(20), 0, 0, 0);
		txt_body_label.setTextSize(15);
		txt_body_label.setTextColor(Color.parseColor(labelColor));
		txt_body_label.setText("ชื่อสินค้า:");
		lly_body_row.addView(txt_body_label);
		
		TextView txt_body = new TextView(mContext);
		txt_body.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		txt_body.setPadding(dip2px(20), 0, 0, 0);
		txt_body.setTextSize(15);
		txt_body.setTextColor(Color.parseColor(valueColor));
		txt_body.setText(mBody);
		lly_body_row.addView(txt_body);

		lly_bg.addView(lly_body_row);
			
			
		LinearLayout lly_coin_row = new LinearLayout(mContext);
		lly_coin_row.setPadding(0, dip2px(20), 0, 0);
		lly_coin_row.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		lly_coin_row.setOrientation(LinearLayout.HORIZONTAL);
		TextView txt_coin_label = new TextView(mContext);
		txt_coin_label.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		txt_coin_label.setPadding(dip2px(20), 0, 0, 0);
		txt_coin_label.setTextSize(15);
		txt_coin_label.setText("game_coin_amount:");
		txt_coin_label.setTextColor(Color.parseColor(labelColor));
		lly_coin_row.addView(txt_coin_label);
		TextView txt_coin_amount = new TextView(mContext);
		txt_coin_amount.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		txt_coin_amount.setPadding(dip2px(20), 0, 0, 0);
		txt_coin_amount.setTextSize(15);
		// The coin amount is a fixed "1", not derived from any field.
		txt_coin_amount.setText("1");
		txt_coin_amount.setTextColor(Color.parseColor("#FF80C0"));
		lly_coin_row.addView(txt_coin_amount);
		
		lly_bg.addView(lly_coin_row);
		
		lly_father.addView(lly_bg);
		
		// 分割线
		RelativeLayout relativeLayout_pay = new RelativeLayout(context);
		relativeLayout_pay.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		relativeLayout_pay.setBackgroundColor(Color.parseColor("#C0C0C0"));

		TextView txt_pay = new TextView(context);
		txt_pay.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		txt_pay.setText("วิธีการเลือก:");
		txt_pay.setPadding(dip2px(15), dip2px(15), 0, 0);
		txt_pay.setTextSize(18);
		txt_pay.setTextColor(Color.parseColor(labelColor));
		
		lly_father.addView(txt_pay);

		
		// Both image rows center their children. The first two images in each row get a 15dp right
		// margin. The third image uses FrameLayout params, so it has no margin.
		LinearLayout lly_pay_row1 = new LinearLayout(context);
		lly_pay_row1.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		lly_pay_row1.setPadding(0, dip2px(20), 0, dip2px(20));
		lly_pay_row1.setGravity(Gravity.CENTER);
		lly_pay_row1.setBackgroundColor(Color.parseColor("#EBEBEB"));
		
		// 12call支付
		ImageView im_callpay = new ImageView(mContext);
		LinearLayout.LayoutParams lp_callpay = new LinearLayout.LayoutParams(dip2px(100), dip2px(120));
		lp_callpay.setMargins( 0, 0, dip2px(15), 0);
		int callpay = mContext.getResources().getIdentifier("cs_12call",
				"drawable", mContext.getPackageName());

		im_callpay.setBackgroundResource(callpay);
		   // Tapping starts a thread whose only job is to post what=0; the payment call itself
		   // happens in mHandler.
		   im_callpay.setOnClickListener( new OnClickListener() {

			@Override
			public void onClick(View view) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message ms = new Message();
						ms.what = 0;
						ms.obj = 0;
						mHandler.sendMessage(ms);
					}
				}).start();
			}
		});
		   im_callpay.setLayoutParams(lp_callpay);
        lly_pay_row1.addView(im_callpay);
		// 短信支付
		ImageView im_sms = new ImageView(context);
		LinearLayout.LayoutParams lp_sms = new LinearLayout.LayoutParams(dip2px(100), dip2px(120));
		lp_sms.setMargins( 0, 0, dip2px(15), 0);
		int smspay = mContext.getResources().getIdentifier("cs_sms",
				"drawable", mContext.getPackageName());
        im_sms.setBackgroundResource(smspay);
        // Posts what=1, the SMS path.
        im_sms.setOnClickListener( new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message ms = new Message();
						ms.what = 1;
						ms.obj = 1;
						mHandler.sendMessage(ms);
					}
				}).start();
				}
		});
        im_sms.setLayoutParams(lp_sms);
        lly_pay_row1.addView(im_sms);
		// happypay支付
		ImageView im_happypay = new ImageView(mContext);
		im_happypay.setLayoutParams(new FrameLayout.LayoutParams(dip2px(100), dip2px(120)));
		int happypay = mContext.getResources().getIdentifier("cs_happy",
				"drawable", mContext.getPackageName());
		
		im_happypay.setBackgroundResource(happypay);
		// Posts what=2, the happy card path.
		im_happypay.setOnClickListener( new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message ms = new Message();
						ms.what = 2;
						ms.obj = 2;
						mHandler.sendMessage(ms);
					}
				}).start();
			}
		});
		lly_pay_row1.addView(im_happypay);
		lly_father.addView(lly_pay_row1);
		
		LinearLayout lly_pay_row2 = new LinearLayout(context);
		lly_pay_row2.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		lly_pay_row2.setPadding(0, dip2px(20), 0, dip2px(20));
		lly_pay_row2.setGravity(Gravity.CENTER);
		lly_pay_row2.setBackgroundColor(Color.parseColor("#EBEBEB"));
		
		// truemoney支付
		ImageView im_true = new ImageView(mContext);
		LinearLayout.LayoutParams lp_true = new LinearLayout.LayoutParams(dip2px(100), dip2px(120));
		lp_true.setMargins( 0, 0, dip2px(15), 0);
		int truepay = mContext.getResources().getIdentifier("cs_truemoney",
				"drawable", mContext.getPackageName());
        im_true.setBackgroundResource(truepay);
        // Posts what=3, the truemoney card path.
        im_true.setOnClickListener( new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message ms = new Message();
						ms.what = 3;
						ms.obj = 3;
						mHandler.sendMessage(ms);
					}
				}).start();
			}
		});
        im_true.setLayoutParams(lp_true);
        lly_pay_row2.addView(im_true);
		// line支付
		ImageView im_linepay = new ImageView(context);
		LinearLayout.LayoutParams lp_linepay = new LinearLayout.LayoutParams(dip2px(100), dip2px(120));
		lp_linepay.setMargins( 0, 0, dip2px(15), 0);
		int linepay = mContext.getResources().getIdentifier("cs_linepay",
				"drawable", mContext.getPackageName());
        im_linepay.setBackgroundResource(linepay);
        // Posts what=4, the wallet path, which also records lineT_id.
        im_linepay.setOnClickListener( new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message ms = new Message();
						ms.what = 4;
						ms.obj = 4;
						mHandler.sendMessage(ms);
					}
				}).start();
			}
		});
        im_linepay.setLayoutParams(lp_linepay);
        lly_pay_row2.addView(im_linepay);

        // 银行支付
		ImageView im_bluepay = new ImageView(context);
		im_bluepay.setLayoutParams(new FrameLayout.LayoutParams(dip2px(100), dip2px(120)));		
		int bluepay = mContext.getResources().getIdentifier("cs_bluepay",
				"drawable", mContext.getPackageName());
		im_bluepay.setBackgroundResource(bluepay);
		// Posts what=5, the bank path.
		im_bluepay.setOnClickListener( new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message ms = new Message();
						ms.what = 5;
						ms.obj = 5;
						mHandler.sendMessage(ms);
					}
				}).start();
			}
		});
		lly_pay_row2.addView(im_bluepay);
		
		lly_father.addView(lly_pay_row2);
		
		father.addView(lly_father);
		// The single child of this ScrollView; a ScrollView accepts only one direct child.
		addView(father);

	}

	/***
	 * px转换成dip
	 * 
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(float pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * dip转换成px
	 * 
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inner class, so it reads TAG and mContext of the enclosing view that created it.
	 */
	class PayCallback extends IPayCallback {
		@Override
		public void onFinished(int code, BlueMessage blueMessage) {
			// blueMessage is dereferenced at once, so a null message throws NullPointerException
			// here.
			Log.i(TAG, " message:" + blueMessage.getDesc() + " code :"
					+ blueMessage.getCode() + " prop's name:"
					+ blueMessage.getPropsName());

			String message = "result code:" + code + " message:"
					+ blueMessage.getDesc() + " code :"
					+ blueMessage.getCode() + "   ptice:"
					+ blueMessage.getPrice();
			// A non-empty offline payment code replaces the whole message text, so the result code
			// and price are then not shown.
			if (!TextUtils.isEmpty(blueMessage.getOfflinePaymentCode())) {
				message = "offline , " + blueMessage.getOfflinePaymentCode()
						+ ". please go to bank or atm to finish this payment";
			}
			
			// Codes 1, 2 and 0 map to success, fail and user cancel; any other code leaves the
			// title empty.
			String title = "";
			if (code == 1) {
				title = "success";
			} else if (code == 2) {
				title = "fail";
			} else if (code == 0) {
				title = "user cancel";
			}
			// The dialog is built on mContext, which must be an activity context that can still
			// show windows.
			AlertDialog dialog = new AlertDialog.Builder(mContext).create();
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						// The listener is empty; the OK button only dismisses the dialog, as
						// AlertDialog buttons do by default.
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			dialog.show();
		}
	}
}
