/*
 * Checks a signed decimal number against a regular expression, takes its failure message code from
 * the Num annotation, and emits the matching browser rule.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.Num;

import java.util.regex.Pattern;

/**
 * 限制字段为数字（可带正负号与小数）
 * 
 * 只支持{@link String}类型字段
 * 
 * 
 */
public class NumberRule extends AbstractStringRegExRule<Num> {

	/** 校验失败消息 */
	private String messageCode;

	@Override
	protected void configInternal(Num anno) {
		this.messageCode = anno.msgCode();
	}

	@Override
	public Pattern getRegEx() {
		// An optional sign, then digits with an optional fraction, or a bare fraction. For
		// example, -3.5, +7 and .5 match, while 5. and 1e3 fail.
		return Pattern.compile("^[-+]?(\\d+(\\.\\d+)?|\\.\\d+)$");
	}

	@Override
	protected ValidationMessage getInvalidMessage(String fieldName) {
		return new ValidationMessage(messageCode, fieldName);
	}

	@Override
	public String toJsRule() {
		// The rule text for the browser-side check; it is a separate check from this pattern.
		return "number : true";
	}

}
