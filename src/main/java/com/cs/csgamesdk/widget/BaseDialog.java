/*
 * Dialog base whose onCreate removes the title, loads the layout, optionally sets the window
 * width, then calls the view, listener and logic hooks; layouts and views are found by resource
 * name.
 */
package com.cs.csgamesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 弹窗基类：创建时依次加载布局、找控件、设监听、处理逻辑
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	/**
	 * Stays 0 with the cancelable constructor, which then keeps the default window width.
	 */
	private float mWidthScale;

	/**
	 * @param widthScale 弹窗宽度占屏幕宽度的比例
	 */
	public BaseDialog(Context context, float widthScale) {
		super(context);
		this.mWidthScale = widthScale;
	}

	/**
	 * @param cancelable 能否用返回键关闭
	 */
	public BaseDialog(Context context, boolean cancelable) {
		super(context);
		setCancelable(cancelable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any content is set, because requestWindowFeature fails once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadLayout();
		if (mWidthScale > 0) {
			DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// The width is the screen width times the scale, so 720 px at 0.8 gives 576 px;
			// AutoLoginDialog's 1.0 fills the screen width.
			lp.width = (int) (dm.widthPixels * mWidthScale);
			getWindow().setAttributes(lp);
		}
		findViewById();
		setListener();
		processLogic();
	}

	public void setContentView(String layoutName) {
		setContentView(ResourceUtil.getLayoutId(getContext(), layoutName));
	}

	public View findViewById(String idName) {
		return findViewById(ResourceUtil.getId(getContext(), idName));
	}

	protected abstract void loadLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();
}
