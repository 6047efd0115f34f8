/*
 * Defines a source of message codes, implemented by MsgCodeRegistry and read by I18nMsg.
 */
package com.belbetro.apollofw.core.i18n;

/**
 * 类描述: 国际化I18n编码定义
 * 
 */
public interface I18nCode {

	String getCode();
}
