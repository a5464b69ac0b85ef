/*
 * Immutable holder for a single user name.
 */
package com.cs.csgamesdk.entity;

public class Entrydata {
	private String username;

	public Entrydata(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}
