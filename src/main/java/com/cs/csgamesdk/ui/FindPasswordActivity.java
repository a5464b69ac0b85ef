/*
 * Password-recovery screen: it takes the userName extra from its intent and passes it as the
 * userName argument to a MobileFindFragment added to the container; the back image finishes the
 * activity.
 */
package com.cs.csgamesdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 找回密码界面，承载 MobileFindFragment
 */
public class FindPasswordActivity extends BaseActivity {

	private ImageView mImgBack;
	private String mUserName;

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "img_findpwd_back")) {
			finish();
		}
	}

	@Override
	protected void getExtraParams() {
		// May be null when the starting intent has no userName extra; it is passed on unchanged.
		mUserName = getIntent().getStringExtra("userName");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_activity_findpwd");
	}

	@Override
	protected void findViewById() {
		mImgBack = (ImageView) findViewById("img_findpwd_back");
	}

	@Override
	protected void setListener() {
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		MobileFindFragment fragment = new MobileFindFragment();
		Bundle args = new Bundle();
		args.putString("userName", mUserName);
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.add(ResourceUtil.getId(mContext, "cs_findpwd_container"), fragment).commit();
	}
}
