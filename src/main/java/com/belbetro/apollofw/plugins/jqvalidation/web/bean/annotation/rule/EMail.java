/*
 * Field annotation, read at runtime, that RuleBind links to EMailRule for an email-format check on
 * String fields.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.EMailRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在字符类型字段(String属性)进行email格式的校验
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = EMailRule.class)
public @interface EMail {
    /**
     * A field that leaves this out gets ValidationConstants.MSG_CODE_EMAIL; give another code to
     * change the reported message.
     */
    String msgCode() default ValidationConstants.MSG_CODE_EMAIL;
}
