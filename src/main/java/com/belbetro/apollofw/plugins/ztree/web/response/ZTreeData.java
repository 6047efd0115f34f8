/*
 * A serializable node of zTree's flat data format, with a generic id, a parent id and a name;
 * Jackson writes the parent under the key pId.
 */
package com.belbetro.apollofw.plugins.ztree.web.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * zTree简单数据格式的节点（id、pId、name）
 */
public class ZTreeData<T> implements Serializable {

    private static final long serialVersionUID = -1205961839532880463L;

    /**
     * id and pId share type T, so a child's pId equals its parent's id; UserController gives its
     * root parent 0.
     */
    private T id;

    private T pId;

    private String name;

    public final T getId() {
        return id;
    }

    public final void setId(T id) {
        this.id = id;
    }

    /**
     * zTree reads the parent as "pId", which Jackson's bean naming would write as "pid".
     */
    @JsonProperty("pId")
    public final T getPId() {
        return pId;
    }

    public final void setPId(T pId) {
        this.pId = pId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
