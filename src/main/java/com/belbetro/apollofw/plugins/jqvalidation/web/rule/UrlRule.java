/*
 * Checks an http, https or ftp address against a regular expression, takes its failure message
 * code from the Url annotation, and emits the matching browser rule.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.Url;

import java.util.regex.Pattern;

/**
 * 限制字段为http、https或ftp网址
 * 
 * 只支持{@link String}类型字段
 * 
 * 
 */
public class UrlRule extends AbstractStringRegExRule<Url> {

	/** 校验失败消息 */
	private String messageCode;

	@Override
	protected void configInternal(Url anno) {
		this.messageCode = anno.msgCode();
	}

	@Override
	public Pattern getRegEx() {
		return Pattern.compile("^(?i)(https?|ftp)://[^\\s/?#]+([/?#]\\S*)?$");
	}

	@Override
	protected ValidationMessage getInvalidMessage(String fieldName) {
		return new ValidationMessage(messageCode, fieldName);
	}

	@Override
	public String toJsRule() {
		// The rule text for the browser-side check; it is a separate check from this pattern.
		return "url : true";
	}

}
