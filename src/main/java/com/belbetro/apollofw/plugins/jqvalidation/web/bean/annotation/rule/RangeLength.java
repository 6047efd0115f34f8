/*
 * Field annotation that RuleBind links to RangeLengthRule. It carries int lower and upper bounds
 * on the length of a String field.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.RangeLengthRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在字符类型字段(String属性)进行 长度在xx至xx之间 的校验
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = RangeLengthRule.class)
public @interface RangeLength {
    int max();

    int min();

    /**
     * Defaults to MSG_CODE_RANGE_LENGTH, separate from the code shared by the two value-range
     * annotations.
     */
    String msgCode() default ValidationConstants.MSG_CODE_RANGE_LENGTH;
}
