/*
 * Validates mainland mobile numbers with a regular expression, keeping the annotation's message
 * code for the failure message and emitting a client rule named mobileCN.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule.custom;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.MobileCN;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.AbstractStringRegExRule;

import java.util.regex.Pattern;

/**
 * 中国大陆地区手机号码校验Rule
 * <p>使用{@link com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.MobileCN}定义
 */
@SuppressWarnings("serial")
public class MobileCNRule extends AbstractStringRegExRule<MobileCN>{
    private String messageCode;
    @Override
    protected void configInternal(MobileCN anno) {
        messageCode = anno.msgCode();
    }

    @Override
    public Pattern getRegEx() {
        // Requires exactly eleven digits: a 1, then a digit from 3 to 9, then nine more. A value
        // starting with "12", or one only ten digits long, fails.
        return Pattern.compile("^1[3-9]\\d{9}$");
    }
    
    @Override
    protected ValidationMessage getInvalidMessage(String fieldName) {
        return new ValidationMessage(messageCode,fieldName);
    }

    @Override
    public String toJsRule() {
        return "mobileCN : true";
    }
}
