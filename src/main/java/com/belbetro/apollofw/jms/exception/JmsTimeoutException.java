/*
 * An exception signalling a JMS wait timeout; every instance carries the same localized message,
 * built at construction from the JMS_TIME_OUT code and returned by getI18nMsg.
 */
package com.belbetro.apollofw.jms.exception;

import com.belbetro.apollofw.core.constants.MsgCodeRegistry;
import com.belbetro.apollofw.core.exception.AbstractException;
import com.belbetro.apollofw.core.i18n.I18nMsg;

public class JmsTimeoutException extends AbstractException {

	private static final long serialVersionUID = 5154661460211796393L;

	@Override
	public I18nMsg getI18nMsg() {
		return i18nMsg;
	}
	
	private final I18nMsg i18nMsg = new I18nMsg(MsgCodeRegistry.JMS_TIME_OUT);

}
