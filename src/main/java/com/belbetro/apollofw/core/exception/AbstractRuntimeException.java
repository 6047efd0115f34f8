/*
 * Base for unchecked exceptions that carry an i18n message and an HTTP status code, with
 * DEFAULT_SC as the default status.
 */
package com.belbetro.apollofw.core.exception;

import com.belbetro.apollofw.core.i18n.I18nMsgSupport;

/**
 * 类描述: 带国际化消息与HTTP状态码的运行时异常基类
 * 
 */
public abstract class AbstractRuntimeException extends RuntimeException implements I18nMsgSupport, HttpScSupport {

	private static final long serialVersionUID = -2915032218526400953L;

	/**
	 * @param cause
	 *            错误原因
	 */
	public AbstractRuntimeException(Throwable cause) {
		// The only constructor, so every subclass must pass a cause.
		super(cause);
	}

	@Override
	public int getHttpStatusCode() {
		return DEFAULT_SC;
	}

}
