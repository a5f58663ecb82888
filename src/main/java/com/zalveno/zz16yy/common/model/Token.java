/*
 * A read-only holder for the token reply; code, token and expiresIn are all strings, and nothing
 * in it sets them.
 */
package com.zalveno.zz16yy.common.model;

/** The token refresh reply. */
public class Token {
	private String code;
	private String token;
	private String expiresIn;

	public String getCode() {
		return code;
	}

	public String getToken() {
		return token;
	}

	public String getExpiresIn() {
		return expiresIn;
	}
}
