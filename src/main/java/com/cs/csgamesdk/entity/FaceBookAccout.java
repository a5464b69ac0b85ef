/*
 * Holds the account name of a Facebook login as a single string field.
 */
package com.cs.csgamesdk.entity;

public class FaceBookAccout {
	private String LOGIN_ACCOUNT; // 登录的帐号

	public String getLOGIN_ACCOUNT() {
		return LOGIN_ACCOUNT;
	}

	public void setLOGIN_ACCOUNT(String lOGIN_ACCOUNT) {
		LOGIN_ACCOUNT = lOGIN_ACCOUNT;
	}
}
