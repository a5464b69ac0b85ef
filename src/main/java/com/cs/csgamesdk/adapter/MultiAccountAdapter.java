/*
 * Binds a list of Account objects to rows whose layout and view ids are looked up by name through
 * ResourceUtil, and caches the row's views in a ViewHolder stored as the view tag. Each row shows
 * the username, the last game name and an icon loaded from a local file path. Its delete icon
 * opens a Yes/No dialog. Yes forwards the username and row position to the registered
 * OnClickDeleteAccountListener, and No only closes the dialog.
 */
package com.cs.csgamesdk.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.imageloader.ImageLoader;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.List;

public class MultiAccountAdapter extends ArrayAdapter<Account> {

	private ImageLoader mLoader;
	/**
	 * Read when Yes is tapped, not when the row is bound, so a listener set after rows are shown
	 * still gets deletions. When it is null, Yes only closes the dialog.
	 */
	private OnClickDeleteAccountListener mClickListener;

	public void setOnClickDeleteAccountListener(
			OnClickDeleteAccountListener listener) {
		this.mClickListener = listener;
	}

	public interface OnClickDeleteAccountListener {
		public void onClickDeleteAccount(String username, int position);
	}

	public MultiAccountAdapter(Context context, List<Account> objects) {
		// Passes 0 as the layout resource because getView inflates its own row layout, found by
		// name.
		super(context, 0, objects);
		mLoader = new ImageLoader(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only for newly inflated rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					ResourceUtil.getLayoutId(getContext(),
							"cs_adapter_miltiaccount"), parent, false);
			holder.appIcon = (ImageView) convertView.findViewById(ResourceUtil
					.getId(getContext(), "img_multiaccount_appicon"));
			holder.deleteAccount = (ImageView) convertView
					.findViewById(ResourceUtil.getId(getContext(),
							"img_multiaccount_delete"));
			holder.userName = (TextView) convertView
					.findViewById(ResourceUtil.getId(getContext(),
							"txt_multiaccount_username"));
			holder.gameName = (TextView) convertView
					.findViewById(ResourceUtil.getId(getContext(),
							"txt_multiaccount_gamename"));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Account item = getItem(position);
		if (item != null) {
			final String userName = item.getUserName();
			holder.userName.setText(userName);
			holder.gameName.setText("Last Login: " + item.getGameName());
			// The click listener is replaced on every bind so that a recycled row reports the
			// username and position of the account it now shows. The adapter removes nothing
			// itself and leaves deletion to the listener.
			holder.deleteAccount.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final AlertDialog alertDialog = new AlertDialog.Builder(
							getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
					alertDialog.setTitle("Delete account ?");
					alertDialog
							.setMessage("Whether you really want to delete the current account history ?");

					alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
							"No", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
							"Yes", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (mClickListener != null) {
										mClickListener.onClickDeleteAccount(
												userName, position);
									}
								}
							});
					alertDialog.show();
				}
			});
			String iconPath = item.getIconPath();
			if (!TextUtils.isEmpty(iconPath)) {
				mLoader.displayImage("file://" + iconPath, holder.appIcon);
			} else {
				// Clearing the drawable stops a recycled row from keeping the previous account's
				// icon when this account has no icon path.
				holder.appIcon.setImageDrawable(null);
			}
		}

		return convertView;
	}

	private class ViewHolder {
		public ImageView appIcon;
		public ImageView deleteAccount;
		public TextView userName;
		public TextView gameName;
	}
}
