/*
 * Field annotation, read at runtime, that RuleBind links to NumberRule for a number-format check
 * on String fields.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.NumberRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在字符类型字段(String属性)进行数字格式的校验
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = NumberRule.class)
public @interface Num {
    /**
     * A field that omits this gets MSG_CODE_NUMBER, which is distinct from the code the Digits
     * annotation uses.
     */
    String msgCode() default ValidationConstants.MSG_CODE_NUMBER;
}
