/*
 * Strategy that builds an AuthcToken from the submitted user name and password plus the current
 * request and response.
 */
package com.belbetro.apollofw.security.shiro.authc.token;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public interface AuthcTokenResolver {

    AuthcToken resolverToken(final String username, final String password,
        final ServletRequest request, final ServletResponse response);
}
