/*
 * Limits String length to the annotation's max, both on the server and as a client maxlength rule.
 * length() counts UTF-16 units, so a character outside the basic plane counts as two.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MaxLength;

/**
 * 最大长度限制规则
 * 
 * 支持{@link String}类型的字段
 * 
 * 
 */
public class MaxLengthRule extends AbstractRule<MaxLength> {

	/** 最大长度 */
	private int max;

	/** 消息代码 */
	private String code;

	@Override
	protected void configInternal(MaxLength anno) {
		this.max = anno.max();
		this.code = anno.msgCode();
	}

	@Override
	protected boolean support() {
		return String.class.isAssignableFrom(this.field.getType());
	}

	@Override
	protected final ValidationMessage validate(Object value, Object bean) {
		// Null strings pass, leaving missing values to a not-null rule; with max 5, "abcde" passes
		// and "abcdef" fails.
		String strValue = (String) value;
		// 空值不进行长度校验
		if (null != strValue && strValue.length() > this.max) {
			// The max is passed as the message argument.
			return new ValidationMessage(new I18nMsg(code, max), getFieldName());
		}
		return null;
	}

	@Override
	public String toJsRule() {
		return "maxlength:" + this.max;
	}

}
