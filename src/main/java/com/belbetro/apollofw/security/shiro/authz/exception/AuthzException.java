/*
 * Base authorization failure with an internationalized message, mapped to HTTP 403 rather than the
 * 401 its authentication counterpart uses. The shorter constructors wrap a bare code in a new
 * I18nMsg and pass a null cause to the full constructor.
 */
package com.belbetro.apollofw.security.shiro.authz.exception;

import com.belbetro.apollofw.core.exception.AbstractException;
import com.belbetro.apollofw.core.i18n.I18nCode;
import com.belbetro.apollofw.core.i18n.I18nMsg;

import javax.servlet.http.HttpServletResponse;

public class AuthzException extends AbstractException {

    private static final long serialVersionUID = 1L;

    // 国际化错误信息
    private final I18nMsg i18nMsg;

    public AuthzException(final I18nMsg i18nMsg) {
        this(i18nMsg, null);
    }

    public AuthzException(final I18nCode i18nCode) {
        this(new I18nMsg(i18nCode), null);
    }

    public AuthzException(final I18nCode i18nCode, final Throwable cause) {
        this(new I18nMsg(i18nCode), cause);
    }

    public AuthzException(final I18nMsg i18nMsg, final Throwable cause) {
        super(cause);
        this.i18nMsg = i18nMsg;
    }

    /**
     * 403 means the user is known but lacks the right, so logging in again does not help.
     */
    @Override
    public int getHttpStatusCode() {
        return HttpServletResponse.SC_FORBIDDEN;
    }

    /*
     *(non-Javadoc)
     * @see com.belbetro.apollofw.core.exception.AbstractException#getI18nMsg()
     */
    @Override
    public I18nMsg getI18nMsg() {
        return i18nMsg;
    }

}
