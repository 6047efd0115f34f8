/*
 * Holds validation error messages next to the plain JSON result inherited from JsonResult, so a
 * response can report per-field errors. Messages are gathered with addValidateMessage, and
 * resolveI18nMsg later asks each one to resolve its own text against the given MessageSource and
 * Locale. The list starts empty, can be replaced or set to null through the setter, and the getter
 * returns the live field rather than a copy.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.response;

import com.belbetro.apollofw.core.i18n.I18nMsgResolver;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.web.response.bean.JsonResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.context.MessageSource;

/**
 * 校验结果输出的json数据结构
 * 
 * 
 */
public class ValidationResult extends JsonResult implements I18nMsgResolver {

	/** 校验消息，错误信息的消息列表 */
	private List<ValidationMessage> validateMessages = new ArrayList<ValidationMessage>();

	@Override
	public void resolveI18nMsg(MessageSource msgSource, Locale locale) {
		// A null list, possible after setValidateMessages(null), is skipped so resolution does
		// nothing instead of failing.
		if (null != validateMessages) {
			for (ValidationMessage vm : validateMessages) {
				vm.resolveI18nMsg(msgSource, locale);
			}
		}
	}

	/**
	 * 添加校验消息
	 * 
	 * @param validateMessage
	 */
	public final void addValidateMessage(ValidationMessage validateMessage) {
		// Recreates the list if the setter left it null, so adding still works afterwards.
		if (null == validateMessages) {
			validateMessages = new ArrayList<ValidationMessage>();
		}
		validateMessages.add(validateMessage);
	}

	/**
	 * 获取校验消息列表
	 * 
	 * @return the validateMessages
	 */
	public final List<ValidationMessage> getValidateMessages() {
		return validateMessages;
	}

	/**
	 * 设置校验消息列表
	 * 
	 * @param validateMessages
	 *            the validateMessages to set
	 */
	public final void setValidateMessages(List<ValidationMessage> validateMessages) {
		this.validateMessages = validateMessages;
	}

	private static final long serialVersionUID = -4122728905221921035L;
}
