/*
 * Account-related authentication failure whose message code comes from the ExType it is built
 * with, filled in with the user name; callers can read the type back to tell ACCOUNT_NOT_EXSITS
 * from PASSWORD_INVALID.
 */
package com.belbetro.apollofw.security.shiro.authc.exception;

import com.belbetro.apollofw.core.constants.MsgCodeRegistry;
import com.belbetro.apollofw.core.i18n.I18nCode;
import com.belbetro.apollofw.core.i18n.I18nMsg;

/**
 * 与账号相关的身份认证异常
 */
public class AuthcAccountException extends AuthcException {

    /**
     * Each constant fixes the message code used for its case, so adding a case means adding a
     * constant with its code.
     */
    public enum ExType {

        ACCOUNT_NOT_EXSITS(MsgCodeRegistry.AUTHC_ACCOUNT_NOT_EXISTS),
        PASSWORD_INVALID(MsgCodeRegistry.AUTHC_PASSWORD_INVALID);

        private final I18nCode i18nCode;

        private ExType(final I18nCode i18nCode) {
            this.i18nCode = i18nCode;
        }

        public final I18nCode getI18nCode() {
            return i18nCode;
        }
    }

    private final ExType type;

    private static final long serialVersionUID = -6733654315478259414L;

    public AuthcAccountException(final ExType type, final String userName) {
        super(new I18nMsg(type.getI18nCode(), userName));
        this.type = type;
    }

    public final ExType getType() {
        return this.type;
    }

}
