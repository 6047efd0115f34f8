package com.belbetro.apollofw.core.i18n;

/**
 * @Title: I18nMsgSupport.java
 * @Description: 国际化消息接口定义
 */
public interface I18nMsgSupport {

	/**
	 * Message for this object, resolved later against a locale.
	 */
	I18nMsg getI18nMsg();
}
