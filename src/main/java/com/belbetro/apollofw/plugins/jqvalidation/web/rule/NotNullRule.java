/*
 * Reports a message when the field is null, for any field type because support() is not
 * overridden. An empty string is not null and passes here, and a primitive field is read back
 * boxed, so it never fails. On the client this maps to required : true.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.NotNull;

/**
 * 客户端字段非空校验
 * 
 * 
 */
public class NotNullRule extends AbstractRule<NotNull> {

	/** 校验失败消息 */
	private String messageCode;

	@Override
	protected void configInternal(NotNull anno) {
		this.messageCode = anno.msgCode();
	}

	@Override
	protected ValidationMessage validate(Object value, Object bean) {
		if (null == value) {
			return new ValidationMessage(messageCode, getFieldName());
		}
		return null;
	}

	@Override
	public String toJsRule() {
		return "required : true";
	}

}
