/*
 * Authorization failure for a missing permission, carrying whatever message the caller builds; it
 * still answers HTTP 403.
 */
package com.belbetro.apollofw.security.shiro.authz.exception;

import com.belbetro.apollofw.core.i18n.I18nMsg;

/**
 * 无权限信息
 */
public class AuthzNoPermission extends AuthzException {

    private static final long serialVersionUID = -5830554597766883428L;

    public AuthzNoPermission(final I18nMsg i18nMsg) {
        super(i18nMsg);
    }
}
