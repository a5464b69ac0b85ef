/*
 * Application subclass that installs a persistent cookie store for JHttpClient at startup and
 * holds the current GameParams for other code to read.
 */
package com.cs.csgamesdk.application;

import android.app.Application;

import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.loopj.android.http.PersistentCookieStore;

public class CSApplication extends Application {

	/**
	 * Null until setGameParams is called.
	 */
	private GameParams mGameParams;

	@Override
	public void onCreate() {
		super.onCreate();
		// 登录的会话 cookie 要带到用户信息、绑定和修改密码请求里
		JHttpClient.setCookieStore(new PersistentCookieStore(this));
	}

	public GameParams getGameParams() {
		return mGameParams;
	}

	public void setGameParams(GameParams gameParams) {
		this.mGameParams = gameParams;
	}
}
