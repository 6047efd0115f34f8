/*
 * Rejects numeric values below min, compared as double; a value equal to min passes, and NaN
 * compares false and so passes too. The message takes min as its argument, and the client rule
 * puts a space after the colon, e.g. "min: 2.5".
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MinDoubleValue;

/**
 * 限制数字最小值的规则
 * 
 * 只支持{@link Number}类型的字段
 * 
 * 
 */
public class MinDoubleValueRule extends AbstractNumericRule<MinDoubleValue> {

	/** 最小值 */
	private double min;

	/** 消息代码 */
	private String code;

	@Override
	protected void configInternal(MinDoubleValue anno) {
		this.min = anno.min();
		this.code = anno.msgCode();
	}

	@Override
	public String toJsRule() {
		return "min: " + this.min;
	}

	@Override
	protected ValidationMessage validateInternal(Number value, Object bean) {
		if (value.doubleValue() < this.min) {
			return new ValidationMessage(new I18nMsg(code, this.min), getFieldName());
		}
		return null;
	}

}
