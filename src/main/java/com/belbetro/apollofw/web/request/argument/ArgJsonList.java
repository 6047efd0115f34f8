/*
 * Serializable request-argument holder carrying an ordered list of string-to-string maps, one map
 * per item.
 */
package com.belbetro.apollofw.web.request.argument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON参数List POJO
 * 
 */
public class ArgJsonList implements ArgValue {

	/**
	 * Starts as an empty list rather than null.
	 */
	private List<Map<String,String>> list = 
						new ArrayList<Map<String, String>>();

	private static final long serialVersionUID = -7775558167190465476L;

	public final List<Map<String, String>> getList() {
		return list;
	}

	public final void setList(List<Map<String, String>> list) {
		this.list = list;
	}
}
