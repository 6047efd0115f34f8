package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.custom.MobileCNRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 判断是否是合法的手机号码
 * 
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = MobileCNRule.class)
public @interface MobileCN {
	
	/**
	 * 错误的手机号码校验失败信息
	 * 
	 * @return
	 */
	String msgCode() default ValidationConstants.MSG_CODE_CUSTOM_MOBILE_CN;
	
}
