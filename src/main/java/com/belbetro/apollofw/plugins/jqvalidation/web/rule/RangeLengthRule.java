/*
 * Checks that a String field's length lies between min and max inclusive. configInternal reads
 * both bounds and the message code from the RangeLength annotation, and toJsRule emits the same
 * bounds as a jQuery Validation rangelength rule.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.RangeLength;

/**
 * 字符串长度范围校验Rule.(服务端校验有效)
 * <p>使用{@link RangeLength}注解定义.
 */
public class RangeLengthRule extends AbstractRule<RangeLength>{
    private int max;
    private int min;
    private String code;

    @Override
    protected void configInternal(RangeLength anno) {
        this.max = anno.max();
        this.min = anno.min();
        this.code = anno.msgCode();
    }

    @Override
    protected boolean support() {
        return String.class.isAssignableFrom(field.getType());
    }
    
    @Override
    protected final ValidationMessage validate(Object value, Object bean) {
        String strValue = (String) value;
        // A null value passes. With min 2 and max 5, "abcdef" (length 6) fails, and the message
        // receives min and max as its arguments.
        if(strValue != null && (strValue.length()<min || strValue.length()>max)){
            return new ValidationMessage(new I18nMsg(code,min,max),getFieldName());
        }
        return null;
    }

    @Override
    public String toJsRule() {
        // With min 2 and max 5 this yields "rangelength:[2,5]".
        return "rangelength:[" + min + "," + max + "]";
    }
}
