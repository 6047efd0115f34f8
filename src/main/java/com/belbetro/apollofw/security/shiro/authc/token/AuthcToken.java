/*
 * A username and password token that also holds the class of the filter that built it; that class
 * stays null until setFilterClass is called.
 */
package com.belbetro.apollofw.security.shiro.authc.token;

import org.apache.shiro.authc.UsernamePasswordToken;

/**
 * 框架的身份认证令牌，同时记录生成它的过滤器类
 */
public class AuthcToken extends UsernamePasswordToken {

    private static final long serialVersionUID = 3404870622712213741L;

    private Class<?> filterClass;

    public AuthcToken(final String username, final String password, final boolean rememberMe,
        final String host) {
        // Shiro stores the password as a char array.
        super(username, password, rememberMe, host);
    }

    public final Class<?> getFilterClass() {
        return filterClass;
    }

    public final void setFilterClass(final Class<?> filterClass) {
        this.filterClass = filterClass;
    }
}
