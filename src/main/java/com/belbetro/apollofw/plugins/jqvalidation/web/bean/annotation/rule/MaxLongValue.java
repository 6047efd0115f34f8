/*
 * Field annotation that RuleBind links to MaxLongValueRule. It carries a long upper bound and a
 * message code.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.MaxLongValueRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在非字符类型字段(int,float,double...属性)进行最大值的校验,
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = MaxLongValueRule.class)
public @interface MaxLongValue {
    /**
     * A long bound, so limits beyond the int range, such as 10000000000L, fit. It has no default.
     */
    long max();

    /**
     * The same default code as MaxDoubleValue, so the two variants cannot be told apart by default
     * code.
     */
    String msgCode() default ValidationConstants.MSG_CODE_MAX_VALUE;
}
