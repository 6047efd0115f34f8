/*
 * Builds an AuthcToken from the given name and password, plus the rememberMe request parameter and
 * the client's remote host.
 */
package com.belbetro.apollofw.security.shiro.authc.token;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.web.filter.authc.FormAuthenticationFilter;
import org.apache.shiro.web.util.WebUtils;

/**
 * 默认的AuthcToken生成器：用户名、密码，以及请求的主机与rememberMe参数
 */
public class DefaultAuthcTokenResolver implements AuthcTokenResolver {

    @Override
    public AuthcToken resolverToken(final String username, final String password,
        final ServletRequest request, final ServletResponse response) {
        // False when the parameter is absent, and true only for a value that Shiro's WebUtils
        // reads as true, such as "true".
        boolean rememberMe = WebUtils.isTrue(request, FormAuthenticationFilter.DEFAULT_REMEMBER_ME_PARAM);
        // The remote host may be a host name or an IP address, depending on the servlet container.
        return new AuthcToken(username, password, rememberMe, request.getRemoteHost());
    }
}
