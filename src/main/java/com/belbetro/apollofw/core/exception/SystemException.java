/*
 * A runtime exception for system errors that carries an I18nMsg. The cause-only constructor uses
 * the plain system-error code; the other wraps the caller's message as the parameter of the
 * with-cause code.
 */
package com.belbetro.apollofw.core.exception;

import com.belbetro.apollofw.core.constants.MsgCodeRegistry;
import com.belbetro.apollofw.core.i18n.I18nMsg;

/**
 * 类描述: 系统错误异常类
 * 
 */
public class SystemException extends AbstractRuntimeException {

	private static final long serialVersionUID = -4650864560518336402L;

	private final I18nMsg i18nMsg;

	/**
	 * @param message
	 *            国际化消息传递对象
	 * @param cause
	 *            错误原因
	 */
	public SystemException(I18nMsg message, Throwable cause) {
		super(cause);
		// The given message becomes the single parameter, so I18nUtil can render it recursively
		// inside the outer text.
		this.i18nMsg = new I18nMsg(MsgCodeRegistry.SYSTME_ERROR_WITH_CAUSE,
				message);
	}

	/**
	 * @param cause
	 *            错误原因
	 */
	public SystemException(Throwable cause) {
		super(cause);
		this.i18nMsg = new I18nMsg(MsgCodeRegistry.SYSTME_ERROR);
	}

	@Override
	public I18nMsg getI18nMsg() {
		return this.i18nMsg;
	}

}
