/*
 * Lets a type report an HTTP status code, with 500 as the default constant.
 */
package com.belbetro.apollofw.core.exception;

public interface HttpScSupport {
	/** 默认错误状态代码 */
	public final static int DEFAULT_SC = 500;

	public int getHttpStatusCode();

}
