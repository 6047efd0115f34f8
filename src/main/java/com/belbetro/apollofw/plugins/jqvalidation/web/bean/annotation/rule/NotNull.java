/*
 * Field annotation that RuleBind links to NotNullRule. It carries an on/off flag and a message
 * code.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.NotNullRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在非基本类型字段(字符类型,集合类型,引用类型...属性)进行 非空 校验
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = NotNullRule.class)
public @interface NotNull {
    //true:非空校验;false:忽略校验
    boolean value() default true;

    String msgCode() default ValidationConstants.MSG_CODE_NOT_NULL;
}
