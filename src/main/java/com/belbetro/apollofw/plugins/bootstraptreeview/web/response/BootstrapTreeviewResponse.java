/*
 * A JSON/XML response that holds the node list for a tree view.
 */
package com.belbetro.apollofw.plugins.bootstraptreeview.web.response;

import com.belbetro.apollofw.web.response.bean.JsonXmlResponse;

import java.util.ArrayList;
import java.util.List;

public class BootstrapTreeviewResponse extends JsonXmlResponse {
	private List<BootstrapTreeviewNode> data;
	private static final long serialVersionUID = -3168082061085011361L;


	/**
	 * Creates an empty list on first read, so callers can add nodes without a null check; after
	 * setData(null), the next read creates a fresh list.
	 */
	public final List<BootstrapTreeviewNode> getData() {
		if(data == null){
			data = new ArrayList<BootstrapTreeviewNode>();
		}
		return data;
	}

	public final void setData(List<BootstrapTreeviewNode> data) {
		this.data = data;
	}
}
