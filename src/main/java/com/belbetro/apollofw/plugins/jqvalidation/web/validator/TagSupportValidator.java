/*
 * Extends server-side validation with toJavaScript, which returns the rules as client-side
 * JavaScript text.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.validator;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationBean;

/**
 * 基于标签技术的实体校验器接口
 */
public interface TagSupportValidator<T extends ValidationBean> extends Validator<T>{
    
    public String toJavaScript();
}
