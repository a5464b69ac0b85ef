/*
 * Activity base whose onCreate calls the five hooks in a fixed order, and which finds layouts and
 * views by resource name through ResourceUtil.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 界面基类：创建时依次取参数、加载布局、找控件、设监听、处理逻辑
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the hooks run so every hook can use it.
		mContext = this;
		getExtraParams();
		loadViewLayout();
		// Views exist only after loadViewLayout has set the content, so finding them must come
		// after it.
		findViewById();
		setListener();
		processLogic();
	}

	public void setContentView(String layoutName) {
		setContentView(ResourceUtil.getLayoutId(this, layoutName));
	}

	public View findViewById(String idName) {
		return findViewById(ResourceUtil.getId(this, idName));
	}

	protected abstract void getExtraParams();

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();
}
