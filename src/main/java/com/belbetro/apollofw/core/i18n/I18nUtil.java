/*
 * Renders I18nMsg objects to text through a Spring MessageSource, turning any nested message
 * parameters into text first. It also picks a request's locale from Spring's LocaleResolver, with
 * a fixed default as fallback.
 */
package com.belbetro.apollofw.core.i18n;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.MessageSource;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.support.RequestContextUtils;

/**
 * @Title: I18nUtil.java
 * @Description: 国际化功能辅助类
 */
public abstract class I18nUtil {

	/**
	 * 解析国际化消息
	 * 
	 * 
	 * @param msg
	 *            国际化消息对象
	 * @param messageSource
	 *            消息处理类
	 * @param locale
	 *            区域设置对象
	 * @return 解析后的消息文本
	 */
	public static String resolveI18nMsg(I18nMsg msg,
			final MessageSource messageSource, final Locale locale) {
		String code = msg.getCode();
		Object[] resolvedParam = resolveI18nParam(msg.getParam(),
				messageSource, locale);
		// The code doubles as the default message, so an unknown code returns the code text itself
		// instead of throwing.
		return messageSource.getMessage(code, resolvedParam, code, locale);
	}

	/**
	 * 解析参数
	 * 
	 * 
	 * @param param
	 *            消息参数
	 * @param messageSource
	 *            消息处理类
	 * @param locale
	 *            区域设置对象
	 * @return 解析后的参数
	 */
	private static Object[] resolveI18nParam(Object[] param,
			final MessageSource messageSource, final Locale locale) {
		// Null and empty arrays come back as they are. Otherwise a new array is filled, so the
		// caller's parameter array is left untouched.
		if (param == null) {
			return null;
		} else if (param.length == 0) {
			return param;
		}
		Object[] resolvedParam = new Object[param.length];
		for (int i = 0; i < param.length; i++) {
			Object object = param[i];
			// Nested I18nMsg and bare I18nCode parameters are rendered to strings recursively in
			// the same locale. For example, a parameter AUTHC_ACCOUNT_NOT_EXISTS becomes the text
			// for Msg.AuthcAccountNotExists; any other value passes through unchanged.
			if ((object != null) && object instanceof I18nMsg) {
				resolvedParam[i] = resolveI18nMsg((I18nMsg) object,
						messageSource, locale);
			} else if ((object != null) && object instanceof I18nCode) {
				resolvedParam[i] = resolveI18nMsg(new I18nMsg((I18nCode) object), messageSource, locale);
			} else {
				resolvedParam[i] = object;
			}
		}
		return resolvedParam;
	}

	/**
	 * 获取请求的Locale
	 * 
	 * 
	 * @param request
	 *            HTTP请求对象
	 * @return 请求的区域编码
	 */
	public static Locale getRequestLocal(HttpServletRequest request) {
		Locale locale;
		LocaleResolver localeResolver = RequestContextUtils
				.getLocaleResolver(request);
		// When no LocaleResolver is bound to the request, the fixed default locale is used.
		if (localeResolver != null) {
			locale = localeResolver.resolveLocale(request);
		} else {
            locale = I18nUtil.getDefaultLocale();
		}
		return locale;
	}

    /**
     * Simplified Chinese is the fallback locale.
     */
    public static Locale getDefaultLocale(){
        return Locale.SIMPLIFIED_CHINESE;
    }

}
