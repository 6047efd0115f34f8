/*
 * Response bean that adds one payload of any type T to the fields inherited from JsonXmlResponse.
 */
package com.belbetro.apollofw.web.response.bean;

/**
 * 
 * JSON响应数据
 * 
 */

public class JsonData<T> extends JsonXmlResponse {

	private T data;

	private static final long serialVersionUID = 4856255251542458194L;

	public final T getData() {
		return data;
	}

	public final void setData(T data) {
		this.data = data;
	}

	
}
