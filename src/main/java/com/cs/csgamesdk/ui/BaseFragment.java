/*
 * Fragment base whose onCreateView runs the same five hooks as BaseActivity and returns the view
 * that loadViewLayout inflated by resource name.
 */
package com.cs.csgamesdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * Fragment 基类：创建视图时依次取参数、加载布局、找控件、设监听、处理逻辑
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	private LayoutInflater mInflater;
	private ViewGroup mContainer;
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		// Stored before the hooks run because setContentView(String) inflates with them.
		mContainer = container;
		getExtraParams();
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
		// This is null if loadViewLayout never called setContentView, and findViewById(String)
		// then cannot work either.
		return mView;
	}

	public void setContentView(String layoutName) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		mView = mInflater.inflate(ResourceUtil.getLayoutId(getActivity(), layoutName), mContainer, false);
	}

	public View findViewById(String idName) {
		return mView.findViewById(ResourceUtil.getId(getActivity(), idName));
	}

	protected abstract void getExtraParams();

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();
}
