/*
 * Field annotation that RuleBind links to MaxLengthRule. It carries an int upper bound on the
 * length of a String field.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.MaxLengthRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在字符类型字段(String属性)进行长度的最大值校验
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = MaxLengthRule.class)
public @interface MaxLength {
    int max();

    /**
     * Defaults to MSG_CODE_MAX_LENGTH, a code separate from the one used by the value checks.
     */
    String msgCode() default ValidationConstants.MSG_CODE_MAX_LENGTH;
}
