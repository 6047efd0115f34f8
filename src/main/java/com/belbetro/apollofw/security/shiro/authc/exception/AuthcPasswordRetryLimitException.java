/*
 * Authentication failure for too many wrong passwords; the retry limit is passed in as the message
 * argument so the text can show it.
 */
package com.belbetro.apollofw.security.shiro.authc.exception;

import com.belbetro.apollofw.core.constants.MsgCodeRegistry;
import com.belbetro.apollofw.core.i18n.I18nMsg;

public class AuthcPasswordRetryLimitException extends AuthcException {

    private static final long serialVersionUID = -3513789624230566483L;

    public AuthcPasswordRetryLimitException(final int retryLimit) {
        super(new I18nMsg(MsgCodeRegistry.AUTHC_PASSWORD_RETRY_LIMIT, retryLimit));
    }

}
