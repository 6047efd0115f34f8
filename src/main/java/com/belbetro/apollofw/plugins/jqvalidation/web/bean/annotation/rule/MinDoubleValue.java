/*
 * Field annotation that RuleBind links to MinDoubleValueRule. It carries a double lower bound and
 * a message code for a minimum-value check.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.MinDoubleValueRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在非字符类型字段(int,float,double...属性)进行最小值的校验,
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = MinDoubleValueRule.class)
public @interface MinDoubleValue {
    double min();

    /**
     * Shares MSG_CODE_MIN_VALUE with MinLongValue, so both report the same default code.
     */
    String msgCode() default ValidationConstants.MSG_CODE_MIN_VALUE;
}
