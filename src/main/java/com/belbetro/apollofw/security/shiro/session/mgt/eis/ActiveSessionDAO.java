/*
 * Extends Shiro's cache-backed session DAO with lookups over the active sessions: by session id,
 * by any SessionMatcher, and by user id through UserIDSessionMatcher. It also adds direct removal
 * from the active-session cache. Each lookup scans getActiveSessions linearly and returns either
 * the first match or a list of all matches.
 */
package com.belbetro.apollofw.security.shiro.session.mgt.eis;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.shiro.cache.Cache;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.eis.EnterpriseCacheSessionDAO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 	提供对会话的存取管理方法的定制类。
 * 除能够对会话进行基本存取操作外，还能
 * 根据用户ID进行会话查询。
 *
 */
public class ActiveSessionDAO extends EnterpriseCacheSessionDAO {

	private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 	清除Session缓存中的数据。
     */
	public void clearSession(Serializable jsessionID) {
		if (logger.isDebugEnabled()) {
			logger.debug("clear the session {}", jsessionID);
		}
		
		Cache<Serializable, Session> cache = getActiveSessionsCache();
		// A null id or an absent cache makes this a no-op. Only the cache entry is removed, and
		// delete is not called.
		if(jsessionID != null && cache != null) {
			cache.remove(jsessionID);
		}
	}
	
	/**
	 * 	根据会话ID进行Session查询
	 */
	public Session findSession(Serializable jsessionID) {
		Collection<Session> sessions = getActiveSessions();
		for(Session session : sessions) {
			// Sessions with a null id are skipped. The result is null when nothing matches,
			// including when jsessionID is null.
			if(session.getId() != null && session.getId().equals(jsessionID)) {
				return session;
			}
		}
		
		return null;
	}
	
	/**
	  *		 根据匹配规则查询Session
	 * @param matcher 指定的会话匹配规则
	 * @return 符合匹配规则的会话
	 */
	public Session findSession(SessionMatcher matcher) {
		Collection<Session> sessions = getActiveSessions();
		for(Session session : sessions) {
			// Iteration order comes from the active-session collection, so when several sessions
			// match, that order decides which one is returned.
			if(matcher.match(session)) {
				return session;
			}
		}
		
		return null;
	}
	
	/**
	 *	根据匹配规则查询所有符合规则的Session
	 * @param matcher 指定的会话匹配规则
	 * @return 符合匹配规则的会话结果集
	 */
	public List<Session> findAllSession(SessionMatcher matcher) {
		// When no session matches, the caller gets an empty list, never null.
		List<Session> matchList = new ArrayList<>();
		
		Collection<Session> sessions = getActiveSessions();
		for(Session session : sessions) {
			if(matcher.match(session)) {
				matchList.add(session);
			}
		}
		
		return matchList;
	}
	
	/**
	 * 	根据用户ID进行Session查询
	 * @param userID 要查询的用户ID
	 * @return 该用户ID对应的Session对象
	 */
	public Session findSessionByUserID(String userID) {
		// A user logged in from several places has several sessions, and this returns only one of
		// them. Use findAllSessionByUserID to get all of them.
		return findSession(new UserIDSessionMatcher(userID));
	}
	
	/**
	 *	根据用户ID查询当前所有Session
	 * @param userID 查询的用户ID
	 * @return 符合该用户ID的所有会话结果集
	 */
	public List<Session> findAllSessionByUserID(String userID) {
		return findAllSession(new UserIDSessionMatcher(userID));
	}
}
