/*
 * Checks String fields against a pattern supplied by the subclass; matches() requires the whole
 * value to match, not just a part of it. A null value passes, but an empty string is still tested,
 * so a pattern needing at least one character rejects it.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;

import java.lang.annotation.Annotation;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 针对字符串类型字段，通过正则表达式来进行客户端校验， 默认支持{@link String}类型的字段
 * 
 * 
 */
public abstract class AbstractStringRegExRule<T extends Annotation> extends AbstractRule<T> {

	/**
	 * 获取字段所需要满足的正则表达式
	 * 
	 * @return
	 */
	protected abstract Pattern getRegEx();

	/**
	 * 校验失败消息
	 * 
	 * @param fieldName
	 * @return
	 */
	protected abstract ValidationMessage getInvalidMessage(String fieldName);

	@Override
	protected boolean support() {
		// Non-String fields are skipped; subclasses may override this to widen support.
		return String.class.isAssignableFrom(this.field.getType());
	}

	@Override
	protected final ValidationMessage validate(Object value, Object bean) {
		String strValue = (String) value;
		// 空值不进行格式校验
		if (null == strValue) {
			return null;
		}
		Pattern pattern = getRegEx();
		Matcher matcher = pattern.matcher(strValue);
		if (!matcher.matches()) {
			return getInvalidMessage(getFieldName());
		}
		return null;
	}
}
