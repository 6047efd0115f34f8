/*
 * Holds one validation message for the front end: an i18n message key, the id of the element it
 * refers to, and a severity type. The text is not known when the object is built. resolveI18nMsg
 * fills message from i18nMsg using a MessageSource and a locale, so getMessage returns null until
 * that call or setMessage has run. Only message, element and type reach JSON output.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.belbetro.apollofw.core.i18n.I18nCode;
import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.core.i18n.I18nMsgResolver;
import com.belbetro.apollofw.core.i18n.I18nUtil;

import java.util.Locale;

import org.springframework.context.MessageSource;

/**
 * 用于前台显示与校验相关的消息
 */
public class ValidationMessage implements I18nMsgResolver {
    @JsonIgnore
    private I18nMsg i18nMsg;
    /**
     * 显示的消息
     */
    private String message;
    /**
     * 出错元素的id
     */
    private String element;
    /**
     * 消息类型
     */
    private Type type = Type.WARN;

    /**
     * Wraps a plain code string in an I18nMsg. Like the other two short constructors, it fixes the
     * type to WARN.
     */
    public ValidationMessage(String i18nCode, String element) {
        this(new I18nMsg(i18nCode), element, Type.WARN);
    }

    public ValidationMessage(I18nCode i18nCode, String element) {
        this(new I18nMsg(i18nCode), element, Type.WARN);
    }

    public ValidationMessage(I18nMsg i18nMsg, String element) {
        this(i18nMsg, element, Type.WARN);
    }

    /**
     * Every other constructor ends here, and the type passed in replaces the WARN field
     * initializer.
     */
    public ValidationMessage(I18nMsg i18nMsg, String element, ValidationMessage.Type type) {
        this.i18nMsg = i18nMsg;
        this.element = element;
        this.type = type;
    }

    @Override
    public void resolveI18nMsg(MessageSource messageSource, Locale locale) {
        // A null i18nMsg sets message to null instead of throwing. Each call resolves the text
        // again and overwrites any value set through setMessage.
        message = this.i18nMsg == null ? null : I18nUtil.resolveI18nMsg(this.i18nMsg, messageSource, locale);
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getElement() {
        return this.element;
    }

    public final void setElement(String element) {
        this.element = element;
    }

    public final ValidationMessage.Type getType() {
        return this.type;
    }

    public final void setType(ValidationMessage.Type type) {
        this.type = type;
    }

    public final I18nMsg getI18nMsg() {
        return this.i18nMsg;
    }

    public final void setI18nMsg(I18nMsg i18nMsg) {
        this.i18nMsg = i18nMsg;
    }

    /**
     * 提示的消息类型
     */
    public enum Type {
        INFO,
        WARN,
        ERROR,
        QUESTION;
    }
}
