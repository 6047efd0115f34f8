package com.belbetro.apollofw.plugins.jqvalidation.web.validator;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationBean;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;

import java.util.List;

/**
 * 实体校验器接口.
 */
public interface Validator<T extends ValidationBean> {
    
    /**
     * 校验方法.
     * @param bean 待校验的参数
     * @param errors 错误信息列表，校验通过不改变，校验不通过时一般应添加相应消息
     * @return {@code true} 校验通过 {@code false} 校验不通过.
     */
    public boolean validate(T bean, List<ValidationMessage> errors);
}
