package com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.constants.ValidationConstants;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.custom.LatitudeRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 判断纬度值格式是否正确
 * 
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RuleBind(rules = LatitudeRule.class)
public @interface Latitude {
	
	/**
	 * 错误的纬度值校验失败消息
	 * @return
	 */
	String msgCode() default ValidationConstants.MSG_CODE_CUSTOM_LATITUDE;
	
}
