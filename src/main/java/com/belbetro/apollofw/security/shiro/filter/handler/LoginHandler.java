package com.belbetro.apollofw.security.shiro.filter.handler;

import com.belbetro.apollofw.security.shiro.authc.token.AuthcToken;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.authc.AuthenticationException;

/**
 * 	登录处理接口
 *
 */
public interface LoginHandler {

    /**
     * 实现登录前关键判断
     */
    void preHandle(ServletRequest request, ServletResponse response, AuthcToken token);

    /**
     * 实现登录成功后操作
     */
    void postHandle(ServletRequest request, ServletResponse response, AuthcToken token);

    /**
     * 实现登录成功/失败后操作
     */
    void afterCompletion(ServletRequest request, ServletResponse response, AuthcToken token, AuthenticationException authcEx);
}
