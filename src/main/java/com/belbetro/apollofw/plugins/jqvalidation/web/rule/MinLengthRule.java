/*
 * Requires String values to be at least the annotation's min long, both on the server and as a
 * client minlength rule. length() counts UTF-16 units, so a character outside the basic plane
 * counts as two.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MinLength;

/**
 * 最小长度限制规则
 * 
 * 支持{@link String}类型的字段
 * 
 * 
 */
public class MinLengthRule extends AbstractRule<MinLength> {

	/** 最小长度 */
	private int min;

	/** 消息代码 */
	private String code;

	@Override
	protected void configInternal(MinLength anno) {
		this.min = anno.min();
		this.code = anno.msgCode();
	}

	@Override
	protected boolean support() {
		return String.class.isAssignableFrom(this.field.getType());
	}

	@Override
	protected final ValidationMessage validate(Object value, Object bean) {
		// Null strings pass, so they are left to a not-null rule, but an empty string is checked;
		// with min 3, "" and "ab" fail while "abc" passes.
		String strValue = (String) value;
		// 空值不进行长度校验（空值由非空校验规则处理）
		if (null != strValue && strValue.length() < this.min) {
			// The min is passed as the message argument.
			return new ValidationMessage(new I18nMsg(code, min), getFieldName());
		}
		return null;
	}

	@Override
	public String toJsRule() {
		return "minlength:" + this.min;
	}

}
