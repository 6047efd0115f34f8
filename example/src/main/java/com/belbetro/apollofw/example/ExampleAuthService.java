/*
 * Checks logins and grants rights against two users held in a HashMap keyed by user name, filled
 * once in the constructor. doGetAuthenticationInfo looks up the token's user name, compares the
 * password and returns a new ExampleUser. doGetAuthorizationInfo casts that AuthcInfo back to
 * ExampleUser and turns its one role and one permission into an AuthzInfo, so it relies on
 * receiving the value the first method returned.
 */
package com.belbetro.apollofw.example;

import com.belbetro.apollofw.security.shiro.authc.AuthcInfo;
import com.belbetro.apollofw.security.shiro.authc.exception.AuthcAccountException;
import com.belbetro.apollofw.security.shiro.authc.exception.AuthcException;
import com.belbetro.apollofw.security.shiro.authc.token.AuthcToken;
import com.belbetro.apollofw.security.shiro.authz.AuthzInfo;
import com.belbetro.apollofw.security.shiro.realm.AuthService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * The example's users, held in memory: admin/admin123 and guest/guest123.
 */
@Service
public class ExampleAuthService implements AuthService {

	/**
	 * Keys are user names as typed at login, so a lookup is case-sensitive: "Admin" finds nothing.
	 */
	private final Map<String, ExampleUser> users = new HashMap<String, ExampleUser>();

	public ExampleAuthService() {
		users.put("admin", new ExampleUser("u001", "admin", "admin123", "admin", "user:edit"));
		users.put("guest", new ExampleUser("u002", "guest", "guest123", "guest", "user:view"));
	}

	@Override
	public AuthcInfo doGetAuthenticationInfo(AuthcToken authcToken) throws AuthcException {
		// An unknown name fails here, before any password check.
		ExampleUser user = users.get(authcToken.getUsername());
		if (user == null) {
			throw new AuthcAccountException(AuthcAccountException.ExType.ACCOUNT_NOT_EXSITS, authcToken.getUsername());
		}
		// getPassword gives a char array, so a String is built from it; equals then compares by
		// content rather than by reference.
		if (!user.getCredentials().equals(new String(authcToken.getPassword()))) {
			throw new AuthcAccountException(AuthcAccountException.ExType.PASSWORD_INVALID, authcToken.getUsername());
		}
		// A fresh copy for each login, so each session holds its own principal.
		return new ExampleUser(user.getUserID(), user.getUserName(), (String) user.getCredentials(),
				user.getRole(), user.getPermission());
	}

	@Override
	public AuthzInfo doGetAuthorizationInfo(AuthcInfo authcInfo) {
		// An AuthcInfo of any other type makes this cast throw ClassCastException.
		ExampleUser user = (ExampleUser) authcInfo;
		AuthzInfo authzInfo = new AuthzInfo();
		// Each user carries exactly one role and one permission, so the AuthzInfo holds one of
		// each.
		authzInfo.addRole(user.getRole());
		authzInfo.addStringPermission(user.getPermission());
		return authzInfo;
	}
}
