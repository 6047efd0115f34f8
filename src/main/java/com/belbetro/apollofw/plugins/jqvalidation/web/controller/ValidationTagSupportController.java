package com.belbetro.apollofw.plugins.jqvalidation.web.controller;

import com.belbetro.apollofw.plugins.jqvalidation.web.validator.TagSupportValidator;

/**
 * 支持客户端校验的控制器
 * 
 * 
 */
public interface ValidationTagSupportController {
	
	/**
	 * 获取TagSupportValidator校验器
	 * @param formName 表单名称（即需要校验的表单）
	 * @return
	 */
	TagSupportValidator<?> getTagSupportValidator(String formName);
	
}
