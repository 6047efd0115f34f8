/*
 * Serializable request-argument holder carrying one map of string keys to string values.
 */
package com.belbetro.apollofw.web.request.argument;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON参数POJO
 * 
 */
public class ArgJson implements ArgValue {

	/**
	 * Starts empty, so a fresh instance never returns null from getData.
	 */
	private Map<String,String> data = new HashMap<String, String>();

	private static final long serialVersionUID = 7869499335488422742L;

	public final Map<String, String> getData() {
		return data;
	}

	public final void setData(Map<String, String> data) {
		this.data = data;
	}

}
