/*
 * Game-service page with one clickable row that opens the customer-service address from Constant
 * in whatever app handles ACTION_VIEW for it.
 */
package com.cs.csgamesdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 游戏服务：在线客服
 */
public class GameServiceFragment extends BaseFragment {

	private RelativeLayout mRlayoutOnline;

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(), "rlayout_gameservice_online")) {
			// Throws ActivityNotFoundException if no installed app can view that URI.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.CUSTOMER_SERVICE)));
		}
	}

	/**
	 * No intent arguments or extra logic are needed; the empty hooks keep BaseFragment's order.
	 */
	@Override
	protected void getExtraParams() {
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_gameservice");
	}

	@Override
	protected void findViewById() {
		mRlayoutOnline = (RelativeLayout) findViewById("rlayout_gameservice_online");
	}

	@Override
	protected void setListener() {
		mRlayoutOnline.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}
}
