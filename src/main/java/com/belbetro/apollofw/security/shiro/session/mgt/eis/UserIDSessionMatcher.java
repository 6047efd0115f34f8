/*
 * Matches sessions whose AuthcInfo carries exactly this user ID. A null ID on either side never
 * matches, so a matcher built with null finds nothing.
 */
package com.belbetro.apollofw.security.shiro.session.mgt.eis;

import com.belbetro.apollofw.security.shiro.authc.AuthcInfo;

/**
 * 	根据用户ID判断当前Session是否符合的匹配器。
 *
 */
public class UserIDSessionMatcher extends AuthcInfoSessionMatcher {
	
	private final String userID;
	
	public UserIDSessionMatcher(String userID) {
		this.userID = userID;
	}
	
	/**
	 * 	比较当前Session中的认证信息AuthcInfo是否包含本匹配器中的用户ID，
	 * 如果包含则匹配成功
	 */
	@Override
	protected boolean matchAuthcInfo(AuthcInfo info) {
		if(info.getUserID() != null && userID != null) {
			return info.getUserID().equals(userID);
		}
		
		return false;
	}

}
