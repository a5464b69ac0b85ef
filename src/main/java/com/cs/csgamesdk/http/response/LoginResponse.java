/*
 * Login reply: Response's status and msg plus the user name and session id.
 */
package com.cs.csgamesdk.http.response;

public class LoginResponse extends Response {
	private String username;
	private String sessionId;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
