/*
 * Contract for objects that resolve their own messages, given a Spring MessageSource and a locale.
 */
package com.belbetro.apollofw.core.i18n;

import java.util.Locale;

import org.springframework.context.MessageSource;

/**
 * @Title: I18nMsgResolver.java
 * @Description: 国际化消息解析器接口定义
 */
public interface I18nMsgResolver {

	void resolveI18nMsg(MessageSource messageSource, Locale locale);
}
