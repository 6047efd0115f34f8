/*
 * Lets an object carry the AuthcToken it was authenticated with.
 */
package com.belbetro.apollofw.security.shiro.authc;

import com.belbetro.apollofw.security.shiro.authc.token.AuthcToken;

/**
 * 身份认证令牌支持
 */
public interface AuthcTokenSupport {

    AuthcToken getAuthcToken();

    void setAuthcToken(final AuthcToken authcToken);
}
