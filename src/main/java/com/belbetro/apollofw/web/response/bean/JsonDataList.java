package com.belbetro.apollofw.web.response.bean;

import java.util.List;

/**
 * 
 * JSON列表响应数据
 * 
 */
public class JsonDataList<T> extends JsonXmlResponse {

	/**
	 * Null until setData is called.
	 */
	private List<T> data;

	private static final long serialVersionUID = -2278325385768916574L;

	public final List<T> getData() {
		return data;
	}

	public final void setData(List<T> data) {
		this.data = data;
	}

}
