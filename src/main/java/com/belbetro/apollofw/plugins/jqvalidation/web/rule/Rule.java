package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 校验规则接口.<p>每一条校验规则类(Rule).服务于注解中定义的一条规则说明.<p>
 * 一般一个规则需要实现该接口三个方法：<p>
 * {@link #toJsRule()}为规则在前端的定义，需符合jqValidation对应规则定义的要求.<p>
 * {@link #isValid(Object, List)}负责服务端校验.<p>
 * {@link #config(Annotation, Field)}初始化规则.
 * <p>{@link AbstractRule}为一抽象实现，默认继承于本抽象类
 */
public interface Rule {
    /**
     * 生成JS验证规则.
     */
    public String toJsRule();
    
    /**
     * 服务端校验方法
     * @param obj 校验的实体对象
     * @param validateResult 校验时的错误消息列表，校验成功不会改变，校验失败即加入消息
     */
    public boolean isValid(Object obj,List<ValidationMessage> validateResult);
    
    /**
     * 规则初始化方法.由{@link com.belbetro.apollofw.plugins.jqvalidation.web.validator.AnnoRuleValidator}调用.
     * @param arg 对应方法注解 
     * @param field 注解方法所在的属性
     */
    public void config(Annotation arg,Field field);
    
    /**
     * 获取规则关联的属性名称
     */
    public String getFieldName();
}
