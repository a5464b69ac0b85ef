/*
 * Shows the saved login history as a focusable drop-down list of the given width. Each row's
 * delete control removes that account from the history file and from the adapter, and tapping a
 * row hands its Account to the registered listener and then closes the popup.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cs.csgamesdk.adapter.MultiAccountAdapter;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 登录框下拉的历史帐号列表
 */
public class MultiAccountPopupWindow extends PopupWindow {

	/**
	 * Receives the Account picked from the list.
	 */
	public interface OnItemClickListener {
		void onItemClick(Account account);
	}

	private OnItemClickListener mOnItemClickListener;

	public MultiAccountPopupWindow(Context context, int width) {
		super(LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "cs_popup_miltiaccount"), null),
				width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable goes with setOutsideTouchable so that a touch outside the list
		// closes the popup.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);

		final MultiAccountAdapter adapter = new MultiAccountAdapter(context,
				CommonUtil.getAccounts(Constant.LOGIN_HISTORY_FILE));
		adapter.setOnClickDeleteAccountListener(new MultiAccountAdapter.OnClickDeleteAccountListener() {
			@Override
			public void onClickDeleteAccount(String username, int position) {
				CommonUtil.deleteAccount(username, Constant.LOGIN_HISTORY_FILE);
				// The adapter is updated after the file, so the visible list matches what is
				// stored.
				adapter.remove(adapter.getItem(position));
			}
		});
		ListView listView = (ListView) getContentView().findViewById(ResourceUtil.getId(context, "cs_lv_miltiaccount"));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no listener set, a tap only closes the popup.
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(adapter.getItem(position));
				}
				dismiss();
			}
		});
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}
}
