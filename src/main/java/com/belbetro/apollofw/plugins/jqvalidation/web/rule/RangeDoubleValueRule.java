/*
 * Rejects numbers outside the closed range from min to max, compared as double, so values equal to
 * either bound pass. With min 1 and max 5, a value of 0.5 or 5.1 fails while 5 passes.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.RangeDoubleValue;

/**
 * 限制数字取值范围的规则
 * 
 * 只支持{@link Number}类型的字段
 * 
 * 
 */
public class RangeDoubleValueRule extends AbstractNumericRule<RangeDoubleValue> {

	/** 最大值 */
	private double max;
	/** 最小值 */
	private double min;

	/** 消息代码 */
	private String code;

	@Override
	protected void configInternal(RangeDoubleValue anno) {
		this.max = anno.max();
		this.min = anno.min();
		this.code = anno.msgCode();
	}

	@Override
	public String toJsRule() {
		// Prints both bounds as doubles, e.g. "range: [1.0, 5.0]".
		return "range: [" + this.min + ", " + this.max + "]";
	}

	@Override
	protected ValidationMessage validateInternal(Number value, Object bean) {
		if (value.doubleValue() > this.max || value.doubleValue() < this.min) {
			// The message gets min then max as its arguments.
			return new ValidationMessage(new I18nMsg(code, this.min, this.max), getFieldName());
		}
		return null;
	}

}
