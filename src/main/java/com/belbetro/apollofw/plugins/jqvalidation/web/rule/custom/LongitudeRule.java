/*
 * Validates longitude strings with a regular expression, keeping the annotation's message code for
 * the failure message and emitting a client rule named longitude.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule.custom;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.Longitude;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.AbstractStringRegExRule;

import java.util.regex.Pattern;

/**
 * 经度数据校验Rule.<p>
 * 使用{@link Longitude}定义
 */
@SuppressWarnings("serial")
public class LongitudeRule extends AbstractStringRegExRule<Longitude>{
    private String messageCode;
    @Override
    protected void configInternal(Longitude anno) {
        messageCode = anno.msgCode();
    }

    @Override
    public Pattern getRegEx() {
        // Accepts an optional minus sign, then 0 to 179 with up to six decimals, or 180 with only
        // zero decimals; "180.1" and "200" fail.
        return Pattern.compile("^[-]?(((\\d|([1-9]\\d)|(1[0-7]\\d))(\\.\\d{1,6})?)|(180(\\.0{1,6})?))$");   
    }
    
    @Override
    protected ValidationMessage getInvalidMessage(String fieldName) {
        return new ValidationMessage(messageCode,fieldName);
    }

    @Override
    public String toJsRule() {
        return "longitude : true";
    }
}
