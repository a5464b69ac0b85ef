/*
 * Immutable payment description (game, user name, amount and extra info), all set once in the
 * constructor.
 */
package com.cs.csgamesdk.entity;

public class PayInfo {
	private String game;
	private String username;
	/**
	 * Kept as text, so no numeric range is checked here.
	 */
	private String amount;
	private String extraInfo;

	public PayInfo(String game, String username, String amount, String extraInfo) {
		this.game = game;
		this.username = username;
		this.amount = amount;
		this.extraInfo = extraInfo;
	}

	public String getGame() {
		return game;
	}

	public String getUsername() {
		return username;
	}

	public String getAmount() {
		return amount;
	}

	public String getExtraInfo() {
		return extraInfo;
	}
}
