/*
 * Checks that a numeric value lies between min and max inclusive, taking the bounds and message
 * code from the RangeLongValue annotation and emitting them as a jQuery Validation range rule.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.RangeLongValue;

/**
 * 数值上下限校验Rule.<p>对应注解{@link RangeLongValue}<p>本Rule验证时服务端有效
 */
public class RangeLongValueRule extends AbstractNumericRule<RangeLongValue> {
    
    private long max;

    private long min;
    
    private String code;

    @Override
    protected void configInternal(RangeLongValue anno) {
        this.max = anno.max();
        this.min = anno.min();
        this.code = anno.msgCode();
    }
    
    @Override
    public String toJsRule() {
        StringBuilder sb = new StringBuilder();
        sb.append("range: [").append(min).append(", ").append(max).append("]");
        return sb.toString();
    }

    @Override
    protected ValidationMessage validateInternal(Number value, Object bean) {
        // The comparison uses longValue(), so a Double of 10.7 is checked as 10 and passes with
        // bounds 1 to 10.
        if(value.longValue() <= max && value.longValue() >= min){
            return null;
        }
        return new ValidationMessage(new I18nMsg(code,min,max),getFieldName());
    }

}
