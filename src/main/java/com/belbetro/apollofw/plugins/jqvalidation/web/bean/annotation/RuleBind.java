/*
 * A meta-annotation, kept at runtime, that links a validation annotation to the Rule classes that
 * perform its check.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation;

import com.belbetro.apollofw.plugins.jqvalidation.web.rule.Rule;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 把  校验规则  绑定到 校验注解
 **/
@Inherited
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface RuleBind {
    /**
     * Each rule annotation shown here names exactly one rule class, although the array allows
     * several.
     */
    Class<? extends Rule>[] rules();
}
