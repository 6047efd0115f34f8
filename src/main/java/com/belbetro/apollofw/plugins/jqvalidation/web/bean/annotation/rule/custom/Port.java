package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.custom.PortRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 判断是否是合法的端口号
 * 
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = PortRule.class)
public @interface Port {
	
	/**
	 * 校验失败消息
	 * 
	 * @return
	 */
	String msgCode() default ValidationConstants.MSG_CODE_CUSTOM_PORT;
	
}
