/*
 * Rejects numeric values above max after converting with longValue(), which drops any fraction, so
 * with max 10 a value of 10.9 becomes 10 and passes. The max is passed as the message argument and
 * sent to the client as a max rule.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MaxLongValue;

/**
 * 限制数字最大值的规则
 * 
 * 只支持{@link Number}类型
 * 
 * 
 */
public class MaxLongValueRule extends AbstractNumericRule<MaxLongValue> {

	/** 最大值 */
	private long max;

	/** 消息代码 */
	private String code;

	@Override
	protected void configInternal(MaxLongValue anno) {
		this.max = anno.max();
		this.code = anno.msgCode();
	}

	@Override
	public String toJsRule() {
		return "max:" + this.max;
	}

	@Override
	protected ValidationMessage validateInternal(Number value, Object bean) {
		if (value.longValue() > this.max) {
			return new ValidationMessage(new I18nMsg(code, this.max), getFieldName());
		}
		return null;
	}

}
