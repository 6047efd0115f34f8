/*
 * Marks a field for a digits check, which RuleBind links to DigitsRule. Apart from its message
 * code, the annotation takes no settings.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.DigitsRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = DigitsRule.class)
public @interface Digits {
    /**
     * A field that omits this gets the shared digits code in ValidationConstants. Set it to use a
     * different code.
     */
    String msgCode() default ValidationConstants.MSG_CODE_DIGITS;
}
