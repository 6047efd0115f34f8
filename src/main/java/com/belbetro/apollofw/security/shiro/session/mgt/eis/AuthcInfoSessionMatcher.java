/*
 * Matches a session by reading the principal collection Shiro keeps under PRINCIPALS_SESSION_KEY
 * and handing its primary principal, as an AuthcInfo, to the subclass rule. Sessions with no
 * stored principals never match.
 */
package com.belbetro.apollofw.security.shiro.session.mgt.eis;

import com.belbetro.apollofw.security.shiro.authc.AuthcInfo;

import org.apache.shiro.session.Session;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.support.DefaultSubjectContext;

/**
 * 	实现了对{@link SessionMatcher}的部分实现。
 * 用户自定义的Session匹配规则可以继承此抽象类。
 *
 */
public abstract class AuthcInfoSessionMatcher implements SessionMatcher {
	
	/**
	 * 实现了对{@link SessionMatcher}的match方法调用，
	 * 在获取到当前Session中的认证信息对象{@link AuthcInfo}之后，调用{@link #matchAuthcInfo(AuthcInfo)}
	 */
	@Override
	public final boolean match(Session session) {
		Object object = session.getAttribute(DefaultSubjectContext.PRINCIPALS_SESSION_KEY);
		// A session that has not logged in has no such attribute and yields false.
		if(object != null && object instanceof PrincipalCollection) {
			// The cast expects the primary principal to be an AuthcInfo, as AuthServiceRealm
			// stores at login.
			AuthcInfo info = (AuthcInfo) ((PrincipalCollection) object).getPrimaryPrincipal();
			if(info == null) {
				return false;
			}
			
			return matchAuthcInfo(info);
		}
		
		return false;
	}
	
	/**
	 * 	根据认证信息{@link AuthcInfo}进行Session匹配，由子类实现此方法
	 * @param info 匹配规则依据的认证信息对象
	 * @return true - 匹配，否则不匹配
	 */
	protected abstract boolean matchAuthcInfo(AuthcInfo info);
}
