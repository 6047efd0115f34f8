/*
 * Response bean that carries a list of ZTreeData items alongside whatever JsonXmlResponse holds.
 */
package com.belbetro.apollofw.plugins.ztree.web.response;

import com.belbetro.apollofw.web.response.bean.JsonXmlResponse;

import java.util.ArrayList;
import java.util.List;

public class ZTreeResponse<T> extends JsonXmlResponse {

    private List<ZTreeData<T>> data;

    private static final long serialVersionUID = 7100048236198128794L;

    /**
     * Lazily creates an empty list, so it never returns null, even after setData(null).
     */
    public final List<ZTreeData<T>> getData() {
        if (data == null) {
            data = new ArrayList<ZTreeData<T>>();
        }
        return data;
    }

    public final void setData(final List<ZTreeData<T>> data) {
        this.data = data;
    }

}
