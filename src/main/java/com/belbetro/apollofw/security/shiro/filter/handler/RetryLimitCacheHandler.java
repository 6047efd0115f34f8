/*
 * Counts wrong-password attempts per username in a Shiro cache and refuses further logins once a
 * user's count reaches maxCount. afterPropertiesSet must run first, because it resolves the cache
 * that the login callbacks read and write. preHandle only reads the counter and throws at the
 * limit. afterCompletion creates or raises the counter when a failure is a bad password.
 * postHandle removes the counter on success, so the user starts again from zero.
 */
package com.belbetro.apollofw.security.shiro.filter.handler;

import com.belbetro.apollofw.core.util.StringUtil;
import com.belbetro.apollofw.security.shiro.authc.exception.AuthcAccountException;
import com.belbetro.apollofw.security.shiro.authc.exception.AuthcPasswordRetryLimitException;
import com.belbetro.apollofw.security.shiro.authc.token.AuthcToken;

import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.cache.Cache;
import org.apache.shiro.cache.CacheManager;
import org.springframework.beans.factory.InitializingBean;

/**
 * 	登录重试次数限制。
 *
 *	当登录时密码错误达到最大次数后，拒绝继续登录。
 *
 */
public class RetryLimitCacheHandler implements LoginHandler, InitializingBean {

	/**
	 * 缓存管理器
	 */
	private CacheManager cacheManager;
	
	/**
	 * {username : Counter}
	 * 	统计用户密码输入错误次数缓存
	 */
	private Cache<String, AtomicInteger> cache;
	
	/**
	 * 	用于统计密码错误次数缓存名称
	 * 	
	 * 	没有指定缓存名时，将默认使用：retryLimitCache
	 */
	private String cacheName = "retryLimitCache";
	
	/**
	 * 	允许重试的最大次数，达到最大值后，抛出重试次数超限异常
	 */
	private int maxCount = 5;
	
	/**
	 * IoC容器属性注入后，回调此方法用于初始化缓存
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		// The cache manager is required even when a cache was injected through setCache.
		if(cacheManager == null) {
			throw new IllegalArgumentException("[" + getClass().getSimpleName() + "] cacheManager = null!");
		}
		
		// A cache injected directly takes precedence over looking one up by cacheName.
		if(cache == null) {
			cache = cacheManager.getCache(cacheName);
		}
		
		// The manager had no cache under cacheName, so startup fails here instead of on the first
		// login.
		if(cache == null) {
			throw new IllegalArgumentException("[" + getClass().getSimpleName() + "] cache = null!");
		}
	}
	
	/**
	 * 密码重试验证
	 */
	@Override
	public void preHandle(ServletRequest request, ServletResponse response, AuthcToken token) {
		// Without a username there is no counter to check, so the login goes ahead.
		if(token == null || StringUtil.isBlank(token.getUsername())) {
			return;
		}
		
		String username = token.getUsername();
		
		AtomicInteger retryCount = cache.get(username);
		
		// No recorded failures means the user is below any positive limit.
		if(retryCount == null) {
			return;
		}
		
		// With maxCount 5, five wrong passwords leave the counter at 5, and the sixth attempt
		// throws here before any credentials are checked.
		if(retryCount.get() >= this.maxCount) {
			throw new AuthcPasswordRetryLimitException(this.maxCount);
		}
	}
	
	/**
	 * 登录成功后清空缓存中的错误次数
	 */
	@Override
	public void postHandle(ServletRequest request, ServletResponse response, AuthcToken token) {
		// After a successful login the next wrong password starts a fresh counter at 1.
		String username = token.getUsername();
		cache.remove(username);
	}

	/**
	 * 密码错误则叠加错误次数
	 * Synchronized, so failures that come together for a user with no counter yet all count.
	 */
	@Override
	public synchronized void afterCompletion(ServletRequest request, ServletResponse response,
			AuthcToken token, AuthenticationException authcEx) {
		if(token == null || StringUtil.isBlank(token.getUsername())) {
			return;
		}
		
		// A null exception means the login succeeded, and postHandle handles that case.
		if(authcEx == null) {
			return;
		}
		
		boolean isIncorrectCredentials = false;
		// Only two forms count as a wrong password: Shiro's IncorrectCredentialsException, or an
		// exception caused by an AuthcAccountException of type PASSWORD_INVALID. Other failures,
		// such as an unknown account, leave the counter unchanged.
		if(authcEx instanceof IncorrectCredentialsException) {
			isIncorrectCredentials = true;
		} else if(authcEx.getCause() != null && authcEx.getCause() instanceof AuthcAccountException) {
			AuthcAccountException accEx = (AuthcAccountException) authcEx.getCause();
			if(AuthcAccountException.ExType.PASSWORD_INVALID.equals(accEx.getType())) {
				isIncorrectCredentials = true;
			}
		}
		
		if(isIncorrectCredentials) {
			String username = token.getUsername();
			AtomicInteger retryCount = cache.get(username);
			// The first failure stores a counter of 1, and later failures increment that stored
			// object.
			if(retryCount == null) {
				retryCount = new AtomicInteger(1);
				cache.put(username,  retryCount);
			} else {
				retryCount.incrementAndGet();
			}
		}
	}
	
	
	

	public final CacheManager getCacheManager() {
		return cacheManager;
	}

	public final void setCacheManager(CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	public final Cache<String, AtomicInteger> getCache() {
		return cache;
	}

	public final void setCache(Cache<String, AtomicInteger> cache) {
		this.cache = cache;
	}

	public final String getCacheName() {
		return cacheName;
	}

	public final void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}

	public final int getMaxCount() {
		return maxCount;
	}

	/**
	 * With a limit of 1, a single wrong password blocks the user. A user with no counter is never
	 * blocked, whatever the limit.
	 */
	public final void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
	
}
