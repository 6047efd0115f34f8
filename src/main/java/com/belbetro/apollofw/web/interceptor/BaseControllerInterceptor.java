package com.belbetro.apollofw.web.interceptor;

import com.belbetro.apollofw.web.controller.BaseController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.Ordered;
import org.springframework.web.method.HandlerMethod;

/**
 * 
 * BaseController拦截器
 * 
 */
public interface BaseControllerInterceptor extends Ordered {
	/**
	 * 
	 * Controller拦截方法	
	 * 
	 * @param request ServletRequest
	 * @param response ServletResponse
	 * @param handler BaseController
	 * @param handlerMethod HandlerMethod
	 * @return boolean
	 */
	boolean preHandle(HttpServletRequest request, HttpServletResponse response,
			BaseController handler, HandlerMethod handlerMethod);
}
