/*
 * Base authentication failure that carries an internationalized message and maps to HTTP 401. The
 * three shorter constructors all delegate to the (I18nMsg, Throwable) one, wrapping a bare code in
 * a new I18nMsg and passing a null cause.
 */
package com.belbetro.apollofw.security.shiro.authc.exception;

import com.belbetro.apollofw.core.exception.AbstractRuntimeException;
import com.belbetro.apollofw.core.i18n.I18nCode;
import com.belbetro.apollofw.core.i18n.I18nMsg;

import javax.servlet.http.HttpServletResponse;

public class AuthcException extends AbstractRuntimeException {

    private static final long serialVersionUID = 1L;

    // 国际化错误信息
    private final I18nMsg i18nMsg;

    public AuthcException(final I18nMsg i18nMsg) {
        this(i18nMsg, null);
    }

    public AuthcException(final I18nCode i18nCode) {
        this(new I18nMsg(i18nCode), null);
    }

    public AuthcException(final I18nCode i18nCode, final Throwable cause) {
        this(new I18nMsg(i18nCode), cause);
    }

    public AuthcException(final I18nMsg i18nMsg, final Throwable cause) {
        super(cause);
        this.i18nMsg = i18nMsg;
    }

    /**
     * 401 tells the client it must authenticate, unlike the 403 used for authorization failures.
     */
    @Override
    public int getHttpStatusCode() {
        return HttpServletResponse.SC_UNAUTHORIZED;
    }

    @Override
    public I18nMsg getI18nMsg() {
        return i18nMsg;
    }

}
