/*
 * Authentication failure for too many failed attempts from one client IP; the retry limit is
 * passed in as the message argument.
 */
package com.belbetro.apollofw.security.shiro.authc.exception;

import com.belbetro.apollofw.core.constants.MsgCodeRegistry;
import com.belbetro.apollofw.core.i18n.I18nMsg;

/**
 * 客户端IP登录错误次数异常
 */
public class AuthcIpRetryLimitException extends AuthcException {

    private static final long serialVersionUID = 8257244713108919519L;

    public AuthcIpRetryLimitException(final int retryLimit) {
        super(new I18nMsg(MsgCodeRegistry.AUTHC_IP_RETRY_LIMIT, retryLimit));
    }

}
