/*
 * Accepts only non-empty strings made of the digits 0 to 9, so "042" passes while "", "-1" and
 * "1.5" fail. The same check is sent to the client as the digits rule, and the message carries the
 * annotation's code and the field name without arguments.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.Digits;

import java.util.regex.Pattern;

/**
 * 限制字段只能输入为数字
 * 
 * 只支持{@link String}类型字段
 * 
 * 
 */
public class DigitsRule extends AbstractStringRegExRule<Digits> {

	/** 校验失败消息 */
	private String messageCode;

	@Override
	protected void configInternal(Digits anno) {
		this.messageCode = anno.msgCode();
	}

	@Override
	public Pattern getRegEx() {
		return Pattern.compile("^\\d+$");
	}

	@Override
	protected ValidationMessage getInvalidMessage(String fieldName) {
		return new ValidationMessage(messageCode, fieldName);
	}

	@Override
	public String toJsRule() {
		return "digits : true";
	}

}
