/*
 * Field annotation that RuleBind links to RangeLongValueRule. It carries long lower and upper
 * bounds for a between-values check.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.RangeLongValueRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在非字符类型字段(int,float,double...属性)进行 值在xx至xx之间 的校验
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = RangeLongValueRule.class)
public @interface RangeLongValue {
    /**
     * Both bounds are required long values, so limits beyond the int range fit, for example max =
     * 10000000000L.
     */
    long max();

    long min();

    /**
     * Shares MSG_CODE_RANGE_VALUE with RangeDoubleValue, so both variants report the same default
     * code.
     */
    String msgCode() default ValidationConstants.MSG_CODE_RANGE_VALUE;
}
