/*
 * Login reply holding the session token, filled by Gson.
 */
package com.welbevio.entity;

public class UserLogin {
	private String token;

	public String getToken() {
		return token;
	}
}
