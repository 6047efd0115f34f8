/*
 * Gives security code access to the current Shiro subject's principal and turns authentication
 * failures into I18nMsg objects. The message lookup checks the exception itself first, then its
 * direct cause, and otherwise falls back to a generic unknown-authentication code.
 */
package com.belbetro.apollofw.security.shiro.util;

import com.belbetro.apollofw.core.constants.MsgCodeRegistry;
import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.core.i18n.I18nMsgSupport;
import com.belbetro.apollofw.security.shiro.authc.AuthcInfo;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.subject.Subject;

public class ShiroUtil {

	public static AuthcInfo getAuthcInfo() {
		Subject subject = SecurityUtils.getSubject();
		// The cast assumes the realm stores an AuthcInfo as the principal; a principal of any
		// other type makes this throw ClassCastException.
		return (AuthcInfo) subject.getPrincipal();
	}
	
	/**
	 * 将AuthenticationException异常转换为国际化信息对象
	 */
	public static I18nMsg resolveI18nMsg(AuthenticationException ae) {
		if(ae == null) return null;

		if(ae instanceof I18nMsgSupport) {
			return ((I18nMsgSupport) ae).getI18nMsg();
		}

		// Only one level of cause is checked, so an I18nMsgSupport nested two levels deep still
		// gets the unknown-error code.
		Throwable cause = ae.getCause();
		if(cause != null) {
			if(cause instanceof I18nMsgSupport) {
				return ((I18nMsgSupport) cause).getI18nMsg();
			}
		}

		// 其他未知异常
		return new I18nMsg(MsgCodeRegistry.AUTHC_UNKNOW_ERROR);
	}

	/**
	 * 将异常转换为AuthenticationException类型
	 */
	public static AuthenticationException createAuthenticationException(Exception ex) {
		if(ex instanceof AuthenticationException) {
			return (AuthenticationException) ex;
		}

		// The original exception becomes the cause, so resolveI18nMsg can still find its I18nMsg
		// through getCause.
		return new AuthenticationException(ex);
	}
}
