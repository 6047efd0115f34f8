package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.custom.Ipv4Rule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 判断是否是ipv4地址
 * 
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = Ipv4Rule.class)
public @interface Ipv4 {
	
	/**
	 * 非法的ipv4地址检验失败信息
	 * 
	 * @return
	 */
	String msgCode() default ValidationConstants.MSG_CODE_CUSTOM_IPV4;
	
}
