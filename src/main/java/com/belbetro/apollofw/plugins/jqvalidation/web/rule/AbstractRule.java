/*
 * Shared lifecycle for field rules: config must run first, storing the reflected field, reading an
 * optional FieldAlias into the extension and then handing the annotation to configInternal.
 * isValid reads the field from a bean by reflection, runs validate, and appends any returned
 * message to the caller's error list, returning false only in that case. getFieldName gives the
 * alias when it has text, else the Java field name, and subclasses use it when building messages.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.extension.FieldAlias;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.List;

import org.springframework.util.StringUtils;

/**
 * 校验规则基类
 * 
 * 
 */
public abstract class AbstractRule<T extends Annotation> implements Rule {

	/** 校验字段 */
	protected Field field;
	/** 验证器的扩展信息 */
	protected final RuleExtension extension = new RuleExtension();

	@SuppressWarnings("unchecked")
	@Override
	public final void config(Annotation anno, Field field) {
		this.field = field;
		createExtension();
		// The extension is filled before configInternal, so a subclass already sees the alias
		// there.
		configInternal((T) anno);
	}

	private void createExtension() {
		FieldAlias fieldAlias = this.field.getAnnotation(FieldAlias.class);
		// An alias that is empty or only whitespace is ignored, leaving the real field name in
		// use.
		if (null != fieldAlias && StringUtils.hasText(fieldAlias.value())) {
			extension.setFieldAlias(fieldAlias.value());
		} 
	}

	@Override
	public final boolean isValid(Object bean, List<ValidationMessage> errors) {
		// Unsupported field types count as passing and add nothing to errors.
		if (!support()) {
			return true;
		}
		try {
			// Lets private fields be read; the flag stays set on this Field object.
			field.setAccessible(true);
			// 获取相应字段值
			Object fieldValue = field.get(bean);
			ValidationMessage msg = validate(fieldValue, bean);
			if (null == msg) {
				return true;
			}
			errors.add(msg);
			return false;
		} catch (IllegalArgumentException | IllegalAccessException e) {
			// Reflection failures, such as passing a bean of a class other than the field's
			// declaring class, are rethrown unchecked with the class and field name.
			throw new RuntimeException("Class <" + field.getDeclaringClass().getCanonicalName()
					+ "> has no field " + field.getName() + "!");
		}
	}

	@Override
	public final String getFieldName() {
		String fieldName = this.field.getName();
		if (extension != null && StringUtils.hasText(extension.getFieldAlias())) {
			fieldName = extension.getFieldAlias();
		}
		return fieldName;
	}

	/**
	 * 是否支持当前字段，若不支持，则认为验证通过
	 * 
	 * @return
	 */
	protected boolean support() {
		return true;
	}
	
	/**
	 * 
	 * 被{@link #config(Annotation, Field)}调用
	 * @param anno
	 */
	protected abstract void configInternal(T anno);

	/**
	 * 进行校验
	 * 
	 * @param value
	 *            字段值
	 * @return 若校验结果是合法的，则返回{@code null}
	 */
	protected abstract ValidationMessage validate(Object value, Object bean);

}
