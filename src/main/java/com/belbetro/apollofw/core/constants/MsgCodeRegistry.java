/*
 * Lists the message codes for system errors, the messaging timeout and authentication failures.
 * Each constant returns its code through one shared converter that can be replaced.
 */
package com.belbetro.apollofw.core.constants;

import com.belbetro.apollofw.core.i18n.I18nCode;

/**
 * @Title: MsgCodeRegistry.java
 * @Description: 消息代码注册表
 */
public enum MsgCodeRegistry implements I18nCode {

	SYSTME_ERROR("Msg.SystemError"), 
	SYSTME_ERROR_WITH_CAUSE("Msg.SystemErrorWithCause"),
	
	JMS_TIME_OUT("Msg.JmsTimeOut"), 
	
	AUTHC_UNKNOW_ERROR("Msg.AuthcUnknowError"), 
	AUTHC_ACCOUNT_NOT_EXISTS("Msg.AuthcAccountNotExists"), 
	AUTHC_PASSWORD_INVALID("Msg.AuthcPasswordInvalid"), 
	AUTHC_PASSWORD_RETRY_LIMIT("Msg.AuthcPasswordRetryLimit"), 
	AUTHC_IP_RETRY_LIMIT("Msg.AuthcIpRetryLimit"),;

	private final String code;
	/**
	 * The default converter returns the code unchanged. Because the field is static,
	 * setMsgCodeConverter swaps it for every constant at once.
	 */
	private static MsgCodeConverter _MSG_CONVERTER = new MsgCodeConverter() {
		public String convertCode(String code) {
			return code;
		}
	};

	MsgCodeRegistry(String code) {
		this.code = code;
	}

	/**
	 * Passes the stored code through whichever converter is current at call time, so the result
	 * can change after a converter swap.
	 */
	public String getCode() {
		return _MSG_CONVERTER.convertCode(this.code);
	}

	public static void setMsgCodeConverter(MsgCodeConverter converter) {
		_MSG_CONVERTER = converter;
	}

	/**
	 * 消息代码转换器
	 */
	public interface MsgCodeConverter {
		String convertCode(String code);
	}

}
