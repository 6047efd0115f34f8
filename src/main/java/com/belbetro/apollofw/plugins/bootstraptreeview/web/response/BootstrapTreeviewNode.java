package com.belbetro.apollofw.plugins.bootstraptreeview.web.response;

import java.io.Serializable;
import java.util.List;

/**
 * bootstrap-treeview节点（text及子节点nodes）
 */
public class BootstrapTreeviewNode implements Serializable {
	private static final long serialVersionUID = 2811208826213522960L;

	private String text;

	/**
	 * Stays null for a leaf, since the treeview draws an expander for any list, even an empty one.
	 */
	private List<BootstrapTreeviewNode> nodes;

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final List<BootstrapTreeviewNode> getNodes() {
		return nodes;
	}

	public final void setNodes(List<BootstrapTreeviewNode> nodes) {
		this.nodes = nodes;
	}
}
