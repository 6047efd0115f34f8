package com.belbetro.apollofw.core.i18n;

/**
 * @Title: I18nMsg.java
 * @Description: 国际化消息传递对象
 */
public class I18nMsg {

	private final String code;
	private final Object[] param;

	/**
	 * @param code
	 *            消息代码
	 * @param param
	 *            消息参数
	 */
	public I18nMsg(I18nCode code, Object... param) {
		// The code is read once here, so a converter set afterwards does not change this message.
		this.code = code.getCode();
		// The varargs array is stored as passed, not copied.
		this.param = param;
	}

	/**
	 * @param code
	 *            消息代码
	 * @param param
	 *            消息参数
	 */
	public I18nMsg(String code, Object... param) {
		this.code = code;
		this.param = param;
	}

	public final String getCode() {
		return code;
	}

	public final Object[] getParam() {
		return param;
	}

}
