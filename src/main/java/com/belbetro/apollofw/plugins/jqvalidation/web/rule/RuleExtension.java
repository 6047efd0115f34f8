/*
 * Holds one mutable field alias string behind a final getter and setter.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.rule;

/**
 * Rule扩展类，保存属性别名.
 */
public class RuleExtension {
    private String fieldAlias;

    public final String getFieldAlias() {
        return fieldAlias;
    }

    public final void setFieldAlias(String fieldAlias) {
        this.fieldAlias = fieldAlias;
    }
}
