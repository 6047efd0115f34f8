package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.custom.Ipv6Rule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 判断是否是ipv6地址
 * 
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = Ipv6Rule.class)
public @interface Ipv6 {
	
	/**
	 * 校验失败消息
	 * 
	 * @return
	 */
	String msgCode() default ValidationConstants.MSG_CODE_CUSTOM_IPV6;
	
}
