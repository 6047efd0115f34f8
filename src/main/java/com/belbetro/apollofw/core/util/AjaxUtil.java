package com.belbetro.apollofw.core.util;

import javax.servlet.http.HttpServletRequest;

/**
 * @Title: AjaxUtil.java
 * @Description: ajax工具类
 */
public class AjaxUtil {

	/**
	 * 是否为ajax请求
	 * 
	 * @param httpReq
	 * @return
	 */
	public static boolean isAjaxRequest(HttpServletRequest httpReq) {
		// Any value of this header counts, not only XMLHttpRequest.
		return httpReq.getHeader("x-requested-with") != null;
	}

}
