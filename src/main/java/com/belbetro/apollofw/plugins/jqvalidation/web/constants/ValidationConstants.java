package com.belbetro.apollofw.plugins.jqvalidation.web.constants;

/**
 * 基于jquery.validation的客户端校验通用常量
 * 
 * 
 */
public interface ValidationConstants {

	/**
	 * jquery 内置的校验规则
	 */
	/** 不能为空的校验失败消息 */
	String MSG_CODE_NOT_NULL = "jQueryValidation.notNull";
	/** 非法邮箱的校验失败消息 */
	String MSG_CODE_EMAIL = "jQueryValidation.emal";
	/** 非法的网址的校验失败消息 */
	String MSG_CODE_URL = "jQueryValidation.url";
	/** 超过最大长度限制的校验失败消息 */
	String MSG_CODE_MAX_LENGTH = "jQueryValidation.maxlength";
	/** 低于最小长度限制的校验失败消息 */
	String MSG_CODE_MIN_LENGTH = "jQueryValidation.minlength";
	/** 超过长度范围的校验失败消息 */
	String MSG_CODE_RANGE_LENGTH = "jQueryValidation.rangelength";
	/** 非法数字的校验失败消息 */
	String MSG_CODE_NUMBER = "jQueryValidation.number";
	/** 非法数字（只能为数字）的校验失败消息 */
	String MSG_CODE_DIGITS = "jQueryValidation.digits";
	/** 超出取值范围的校验失败消息 */
	String MSG_CODE_RANGE_VALUE = "jQueryValidation.range";
	/** 超过最大值的校验失败消息 */
	String MSG_CODE_MAX_VALUE = "jQueryValidation.max";
	/** 低于最小值的校验失败消息 */
	String MSG_CODE_MIN_VALUE = "jQueryValidation.min";

	/**
	 * 自定义的校验规则
	 */
	/** 非法经度 */
	String MSG_CODE_CUSTOM_LONGITUDE = "jQueryValidation.custom.longitude";
	/** 非法纬度 */
	String MSG_CODE_CUSTOM_LATITUDE = "jQueryValidation.custom.latitude";
	/** 非法的中国手机号码 */
	String MSG_CODE_CUSTOM_MOBILE_CN = "jQueryValidation.custom.mobileCN";
	/** 非法的中国固定号码 */
	String MSG_CODE_CUSTOM_TEL_CN = "jQueryValidation.custom.telCN";
	/** 非法的ip */
	String MSG_CODE_CUSTOM_IPV4 = "jQueryValidation.custom.ipv4";
	/** 非法的ipv6 */
	String MSG_CODE_CUSTOM_IPV6 = "jQueryValidation.custom.ipv6";
	/** 非法的端口号 */
	String MSG_CODE_CUSTOM_PORT = "jQueryValidation.custom.port";
	
}
