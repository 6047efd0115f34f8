/*
 * Rejects numeric values above the annotation's max, compared as double, and sends the same bound
 * to the client as a max rule. A value equal to max passes; with max 10.5, a value of 11 fails and
 * the message gets 10.5 as its argument.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MaxDoubleValue;

/**
 * 限制数字最大值的规则
 * 
 * 只支持{@link Number}类型
 * 
 * 
 */
public class MaxDoubleValueRule extends AbstractNumericRule<MaxDoubleValue> {

	/** 最大值 */
	private double max;

	/** 消息代码 */
	private String code;

	@Override
	protected void configInternal(MaxDoubleValue anno) {
		this.max = anno.max();
		this.code = anno.msgCode();
	}

	@Override
	public String toJsRule() {
		// Double concatenation prints a whole bound with a fraction, e.g. max 10 gives "max:10.0".
		return "max:" + this.max;
	}

	@Override
	protected ValidationMessage validateInternal(Number value, Object bean) {
		if (value.doubleValue() > this.max) {
			return new ValidationMessage(new I18nMsg(code, this.max), getFieldName());
		}
		return null;
	}

}
