/*
 * Validates latitude strings with a regular expression, keeping the annotation's message code for
 * the failure message and emitting a client rule named latitude.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule.custom;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.Latitude;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.AbstractStringRegExRule;

import java.util.regex.Pattern;

/**
 * 纬度数据校验Rule.<p>
 * 使用{@link Latitude}定义
 */
@SuppressWarnings("serial")
public class LatitudeRule extends AbstractStringRegExRule<Latitude>{
    private String messageCode;
    @Override
    protected void configInternal(Latitude anno) {
        messageCode = anno.msgCode();
    }

    @Override
    public Pattern getRegEx() {
        // Accepts an optional minus sign, then 0 to 89 with up to six decimals, or 90 with only
        // zero decimals; "90.5" and "45.1234567" fail.
        return Pattern.compile("^[-]?(((\\d|([1-8]\\d))(\\.\\d{1,6})?)|(90(\\.0{1,6})?))$");   
    }
    
    @Override
    protected ValidationMessage getInvalidMessage(String fieldName) {
        return new ValidationMessage(messageCode,fieldName);
    }

    @Override
    public String toJsRule() {
        return "latitude : true";
    }
}
