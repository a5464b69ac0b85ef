/*
 * User-info reply that adds user name, email, phone and photo to the status and msg inherited from
 * Response.
 */
package com.cs.csgamesdk.http.response;

public class UserInfoResponse extends Response {
	private String username;
	private String email;
	private String phone;
	private String photo;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
