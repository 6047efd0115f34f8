/*
 * Base for rules that apply only to numeric fields: support() switches the rule off for other
 * field types, and validate() hands non-null values on to validateInternal as a Number.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;

import java.lang.annotation.Annotation;

/**
 * 数字校验规则抽象类
 * 
 * 只支持{@link Number}类型的字段
 * 
 * 
 */
public abstract class AbstractNumericRule<T extends Annotation> extends AbstractRule<T> {

	@Override
	protected final boolean support() {
		// Primitive types such as int are not Number subtypes, so fields declared that way are
		// skipped and always pass.
		return Number.class.isAssignableFrom(this.field.getType());
	}

	@Override
	protected final ValidationMessage validate(Object value, Object bean) {
		// A null value passes here, leaving missing numbers to a not-null rule.
		if (null != value) {
			return validateInternal((Number) value, bean);
		}
		return null;
	}

	/**
	 * 根据具体字段值进行校验
	 * 
	 * @param value
	 *            字段值，不会为{@code null}
	 * @return
	 */
	protected abstract ValidationMessage validateInternal(Number value, Object bean);

}
