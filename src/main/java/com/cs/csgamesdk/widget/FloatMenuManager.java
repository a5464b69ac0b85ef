/*
 * Keeps one floating menu view over the game through a lazily created singleton. showFloatMenu
 * first removes any earlier view, inflates the menu, wires its buttons and adds it through the
 * window manager of the given context; hideFloatMenu removes it with that same stored manager. The
 * main button folds and unfolds the item row, the three page items start
 * FloatButtonOptionsActivity with their index, and the hide item removes the whole view.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.cs.csgamesdk.ui.FloatButtonOptionsActivity;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

/**
 * 登录后浮在游戏上的按钮，点开是帐号、游戏服务、更多游戏和隐藏
 */
public class FloatMenuManager {

	/**
	 * Created on the first getInstance call, which is synchronized so two threads can't both
	 * create it.
	 */
	private static FloatMenuManager mFloatMenuManager;
	private WindowManager mWindowManager;
	/**
	 * Non-null only while the menu is attached; hideFloatMenu relies on this to skip removal when
	 * nothing is shown.
	 */
	private View mFloatView;

	private FloatMenuManager() {
	}

	public static synchronized FloatMenuManager getInstance() {
		if (mFloatMenuManager == null) {
			mFloatMenuManager = new FloatMenuManager();
		}
		return mFloatMenuManager;
	}

	public void showFloatMenu(final Context context) {
		// Removing first keeps at most one menu attached, and each call rebuilds the view, so
		// preferences are read again.
		hideFloatMenu();
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mFloatView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "cs_float_menu"), null);
		final View items = mFloatView.findViewById(ResourceUtil.getId(context, "ll_floatmenu_items"));
		mFloatView.findViewById(ResourceUtil.getId(context, "img_floatmenu_main")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// GONE frees the row's space, so the wrap-content window shrinks back to
						// the main button.
						items.setVisibility(items.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
					}
				});
		// Array position becomes the float_menu_index extra: account 0, service 1, game 2.
		// Reordering this array changes which page each item opens.
		String[] itemIds = { "txt_floatmenu_account", "txt_floatmenu_service", "txt_floatmenu_game" };
		for (int i = 0; i < itemIds.length; i++) {
			final int index = i;
			mFloatView.findViewById(ResourceUtil.getId(context, itemIds[i])).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							items.setVisibility(View.GONE);
							Intent intent = new Intent(context, FloatButtonOptionsActivity.class);
							intent.putExtra("float_menu_index", index);
							// Needed because startActivity may be called with a context that is
							// not an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					});
		}
		// Read only here, so a change to this preference takes effect only after another
		// showFloatMenu call.
		boolean showMoreGame = (Boolean) SharedPreferenceUtil.getPreference(context, "moreGame", false);
		mFloatView.findViewById(ResourceUtil.getId(context, "txt_floatmenu_game")).setVisibility(
				showMoreGame ? View.VISIBLE : View.GONE);
		mFloatView.findViewById(ResourceUtil.getId(context, "txt_floatmenu_hide")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideFloatMenu();
					}
				});

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		mWindowManager.addView(mFloatView, lp);
	}

	public void hideFloatMenu() {
		if (mFloatView != null) {
			mWindowManager.removeView(mFloatView);
			mFloatView = null;
		}
	}
}
