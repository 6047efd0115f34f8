/*
 * Puts a Shiro AuthenticationException, or no cause at all, under the framework's own
 * authentication failure with the AUTHC_UNKNOW_ERROR message code, keeping the Shiro exception as
 * the cause.
 */
package com.belbetro.apollofw.security.shiro.authc.exception;

import com.belbetro.apollofw.core.constants.MsgCodeRegistry;

import org.apache.shiro.authc.AuthenticationException;

/**
 * Shiro身份认证异常
 */
public class AuthcShiroException extends AuthcException {

    private static final long serialVersionUID = -4795596132147690236L;

    public AuthcShiroException() {
        super(MsgCodeRegistry.AUTHC_UNKNOW_ERROR);
    }

    public AuthcShiroException(final AuthenticationException ex) {
        super(MsgCodeRegistry.AUTHC_UNKNOW_ERROR, ex);
    }

}
