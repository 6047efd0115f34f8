/*
 * Checks a fixed-line phone number with an area code against a regular expression, takes its
 * failure message code from the TelCN annotation, and emits the matching browser rule.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule.custom;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.TelCN;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.AbstractStringRegExRule;

import java.util.regex.Pattern;

/**
 * 中国大陆地区固定电话号码(含区号)校验Rule.<p>
 * 使用{@link TelCN}定义
 */
@SuppressWarnings("serial")
public class TelCNRule extends AbstractStringRegExRule<TelCN>{
    /**
     * Set from the annotation's msgCode in configInternal; it stays null until then.
     */
    private String messageCode;
    @Override
    protected void configInternal(TelCN anno) {
        messageCode = anno.msgCode();
    }

    @Override
    public Pattern getRegEx() {
        // A 0 plus two or three more digits, an optional hyphen, then seven or eight digits. For
        // example, 010-12345678 and 02112345678 match, while 10-1234567 fails.
        return Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");
    }
    
    @Override
    protected ValidationMessage getInvalidMessage(String fieldName) {
        return new ValidationMessage(messageCode,fieldName);
    }

    @Override
    public String toJsRule() {
        // The rule text for the browser-side check; it is a separate check from this pattern.
        return "telCN : true";
    }
}
