/*
 * Checks an IPv6 address, full or with one :: gap, against a regular expression built from a group
 * pattern. It takes its failure message code from the Ipv6 annotation and emits the matching
 * browser rule.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule.custom;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.Ipv6;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.AbstractStringRegExRule;

import java.util.regex.Pattern;

/**
 * ipv6地址(含压缩形式)校验Rule.<p>
 * 使用{@link Ipv6}定义
 */
@SuppressWarnings("serial")
public class Ipv6Rule extends AbstractStringRegExRule<Ipv6>{
    /** 一组十六进制数 */
    private static final String H = "[0-9a-fA-F]{1,4}";

    /**
     * Set from the annotation's msgCode in configInternal; it stays null until then.
     */
    private String messageCode;
    @Override
    protected void configInternal(Ipv6 anno) {
        messageCode = anno.msgCode();
    }

    @Override
    public Pattern getRegEx() {
        // The alternatives cover eight full groups, a trailing ::, and a :: gap after one to seven
        // leading groups, with each case allowing few enough groups after the gap. The last
        // alternative starts with ::. For example, 2001:db8::1 matches through (H:){1,6}:H, and
        // ::1 and :: match the last alternative. A second :: or a dotted IPv4 tail fails.
        return Pattern.compile("^((" + H + ":){7}" + H
            + "|(" + H + ":){1,7}:"
            + "|(" + H + ":){1,6}:" + H
            + "|(" + H + ":){1,5}(:" + H + "){1,2}"
            + "|(" + H + ":){1,4}(:" + H + "){1,3}"
            + "|(" + H + ":){1,3}(:" + H + "){1,4}"
            + "|(" + H + ":){1,2}(:" + H + "){1,5}"
            + "|" + H + ":(:" + H + "){1,6}"
            + "|:((:" + H + "){1,7}|:))$");
    }
    
    @Override
    protected ValidationMessage getInvalidMessage(String fieldName) {
        return new ValidationMessage(messageCode,fieldName);
    }

    @Override
    public String toJsRule() {
        // The rule text for the browser-side check; it is a separate check from this pattern.
        return "ipv6 : true";
    }
}
