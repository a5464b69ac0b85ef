/*
 * Saved-login record that CommonUtil stores as a JSON array in the account file; it holds the user
 * name, password, game label, icon path and a type.
 */
package com.cs.csgamesdk.entity;

public class Account {
	public static final String TYPE_NORMAL = "normal";

	private String userName;
	private String password;
	private String gameName;
	private String iconPath;
	/**
	 * Every new account starts as TYPE_NORMAL until setType changes it.
	 */
	private String type = TYPE_NORMAL;

	public Account() {
	}

	/**
	 * Leaves gameName and iconPath null; CommonUtil.saveLoginAccount fills gameName afterwards.
	 */
	public Account(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
