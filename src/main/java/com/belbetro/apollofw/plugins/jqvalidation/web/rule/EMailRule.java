/*
 * Checks an email address against a regular expression, takes its failure message code from the
 * EMail annotation, and emits the matching browser rule.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.EMail;

import java.util.regex.Pattern;

/**
 * 限制字段为email格式
 * 
 * 只支持{@link String}类型字段
 * 
 * 
 */
public class EMailRule extends AbstractStringRegExRule<EMail> {

	/** 校验失败消息 */
	private String messageCode;

	@Override
	protected void configInternal(EMail anno) {
		this.messageCode = anno.msgCode();
	}

	@Override
	public Pattern getRegEx() {
		return Pattern.compile("^[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
	}

	@Override
	protected ValidationMessage getInvalidMessage(String fieldName) {
		return new ValidationMessage(messageCode, fieldName);
	}

	@Override
	public String toJsRule() {
		// The rule text for the browser-side check; it is a separate check from this pattern.
		return "email : true";
	}

}
