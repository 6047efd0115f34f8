/*
 * Checks a decimal port number from 0 to 65535 against a regular expression, takes its failure
 * message code from the Port annotation, and emits the matching browser rule.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule.custom;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.Port;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.AbstractStringRegExRule;

import java.util.regex.Pattern;

/**
 * 端口号(0-65535)校验Rule.<p>
 * 使用{@link Port}定义
 */
@SuppressWarnings("serial")
public class PortRule extends AbstractStringRegExRule<Port>{
    /**
     * Set from the annotation's msgCode in configInternal; it stays null until then.
     */
    private String messageCode;
    @Override
    protected void configInternal(Port anno) {
        messageCode = anno.msgCode();
    }

    @Override
    public Pattern getRegEx() {
        // The ranges run 65530-65535, 65500-65529, 65000-65499, 60000-64999, 10000-59999, 1-9999
        // and 0, none with a leading zero. For example, 8080 matches, while 080 and 65536 fail.
        return Pattern.compile("^(6553[0-5]|655[0-2]\\d|65[0-4]\\d{2}|6[0-4]\\d{3}|[1-5]\\d{4}|[1-9]\\d{0,3}|0)$");
    }
    
    @Override
    protected ValidationMessage getInvalidMessage(String fieldName) {
        return new ValidationMessage(messageCode,fieldName);
    }

    @Override
    public String toJsRule() {
        // The rule text for the browser-side check; it is a separate check from this pattern.
        return "port : true";
    }
}
