/*
 * Rejects numeric values below min after converting with longValue(), which drops any fraction
 * toward zero. With min 5, a value of 4.5 becomes 4 and fails; with min 0, a value of -0.5 becomes
 * 0 and passes. The message takes min as its argument, and the client gets e.g. "min: 5".
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MinLongValue;

/**
 * 限制数字最小值的规则
 * 
 * 只支持{@link Number}类型的字段
 * 
 * 
 */
public class MinLongValueRule extends AbstractNumericRule<MinLongValue> {

	/** 最小值 */
	private long min;

	/** 消息代码 */
	private String code;

	@Override
	protected void configInternal(MinLongValue anno) {
		this.min = anno.min();
		this.code = anno.msgCode();
	}

	@Override
	public String toJsRule() {
		return "min: " + this.min;
	}

	@Override
	protected ValidationMessage validateInternal(Number value, Object bean) {
		if (value.longValue() < this.min) {
			return new ValidationMessage(new I18nMsg(code, this.min), getFieldName());
		}
		return null;
	}

}
