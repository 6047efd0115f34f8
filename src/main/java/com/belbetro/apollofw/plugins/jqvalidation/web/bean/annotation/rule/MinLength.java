/*
 * Field annotation that RuleBind links to MinLengthRule. It carries an int lower bound on the
 * length of a String field.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.MinLengthRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在字符类型字段(String属性)进行长度的最小值校验
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = MinLengthRule.class)
public @interface MinLength {
    int min();

    /**
     * Defaults to MSG_CODE_MIN_LENGTH, a code separate from the one used by the value checks.
     */
    String msgCode() default ValidationConstants.MSG_CODE_MIN_LENGTH;
}
