/*
 * Base for checked exceptions that carry an i18n message and an HTTP status code; every subclass
 * reports DEFAULT_SC unless it overrides getHttpStatusCode.
 */
package com.belbetro.apollofw.core.exception;

import com.belbetro.apollofw.core.i18n.I18nMsgSupport;

/**
 * 类描述: 带国际化消息与HTTP状态码的受检异常基类
 * 
 */
public abstract class AbstractException extends Exception implements I18nMsgSupport, HttpScSupport {

	private static final long serialVersionUID = 2716455064912410370L;

	public AbstractException() {
		super();
	}

	/**
	 * @param cause
	 *            错误原因
	 */
	public AbstractException(Throwable cause) {
		super(cause);
	}

	@Override
	public int getHttpStatusCode() {
		// DEFAULT_SC comes from HttpScSupport.
		return DEFAULT_SC;
	}

}
