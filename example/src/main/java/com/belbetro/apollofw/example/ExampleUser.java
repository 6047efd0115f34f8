/*
 * Holds a user's id, name, password, role and permission in final fields, plus one settable
 * AuthcToken. ExampleAuthService builds it and reads the role and permission back when it grants
 * rights.
 */
package com.belbetro.apollofw.example;

import com.belbetro.apollofw.security.shiro.authc.AuthcInfo;
import com.belbetro.apollofw.security.shiro.authc.token.AuthcToken;

import java.util.Locale;

/**
 * The example's logged-in user: the AuthcInfo that AuthServiceRealm keeps as the principal.
 */
public class ExampleUser implements AuthcInfo {

	private static final long serialVersionUID = 1L;

	private final String userID;
	private final String userName;
	private final String password;
	private final String role;
	private final String permission;
	/**
	 * The one mutable field; it stays null until setAuthcToken is called.
	 */
	private AuthcToken authcToken;

	public ExampleUser(String userID, String userName, String password, String role, String permission) {
		this.userID = userID;
		this.userName = userName;
		this.password = password;
		this.role = role;
		this.permission = permission;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Returns the plain password, which ExampleAuthService compares with the token's password.
	 */
	public Object getCredentials() {
		return password;
	}

	/**
	 * Always false, so no credentials ever expire.
	 */
	public boolean isExpiredCredentials() {
		return false;
	}

	/**
	 * Always false, so no account is ever locked.
	 */
	public boolean isLocked() {
		return false;
	}

	/**
	 * Every user gets English, whatever the request's locale.
	 */
	public Locale getLocale() {
		return Locale.ENGLISH;
	}

	public AuthcToken getAuthcToken() {
		return authcToken;
	}

	public void setAuthcToken(AuthcToken authcToken) {
		this.authcToken = authcToken;
	}

	public String getRole() {
		return role;
	}

	public String getPermission() {
		return permission;
	}
}
