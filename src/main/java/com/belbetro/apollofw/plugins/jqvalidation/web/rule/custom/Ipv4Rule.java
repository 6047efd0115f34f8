/*
 * Checks a dotted IPv4 address against a regular expression, takes its failure message code from
 * the Ipv4 annotation, and emits the matching browser rule.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule.custom;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.Ipv4;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.AbstractStringRegExRule;

import java.util.regex.Pattern;

/**
 * ipv4地址校验Rule.<p>
 * 使用{@link Ipv4}定义
 */
@SuppressWarnings("serial")
public class Ipv4Rule extends AbstractStringRegExRule<Ipv4>{
    /**
     * Set from the annotation's msgCode in configInternal; it stays null until then.
     */
    private String messageCode;
    @Override
    protected void configInternal(Ipv4 anno) {
        messageCode = anno.msgCode();
    }

    @Override
    public Pattern getRegEx() {
        return Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    }
    
    @Override
    protected ValidationMessage getInvalidMessage(String fieldName) {
        return new ValidationMessage(messageCode,fieldName);
    }

    @Override
    public String toJsRule() {
        // The rule text for the browser-side check; it is a separate check from this pattern.
        return "ipv4 : true";
    }
}
