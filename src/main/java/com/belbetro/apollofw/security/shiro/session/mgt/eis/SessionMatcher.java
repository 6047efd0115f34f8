package com.belbetro.apollofw.security.shiro.session.mgt.eis;

import org.apache.shiro.session.Session;

/**
 * 	Session匹配规则接口
 *
 */
public interface SessionMatcher {
	
	/**
	 * 	用于匹配Session是否符合条件
	 * @param session 要匹配的Session
	 * @return true - 符合
	 */
	boolean match(Session session);

}
