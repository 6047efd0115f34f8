package com.belbetro.apollofw.web.handler;

import com.belbetro.apollofw.web.controller.BaseController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.Ordered;
import org.springframework.web.servlet.ModelAndView;

/**
 * 异常处理器<br>
 * 一般与BeanLoadHelper配合使用，对Web应用程序中发生的异常进行统一处理。<br>
 * 
 * 使用方法：注册到Spring容器中，由BeanLoadHelper自动检测加载。
 * 
 * @see BeanLoadHelper
 */
public interface ExceptionResolver extends Ordered{

	/**
	 * 简单地表示异常已处理，返回这个值，使ExceptionResolverComposite认为这个异常已被处理。
	 */
	static final ModelAndView RESOLVERED_VIEW = new ModelAndView();
	
	/**
	 * 处理异常<br>
	 * 
	 * @param request
	 *            HTTP请求对象
	 * @param response
	 *            HTTP响应对象
	 * @param action
	 *            产生异常时的Controller，处理器不是HandlerMethod时为null
	 * @param ex
	 *            异常对象
	 * @param isAjax
	 *            是否已认为是ajax请求。
	 * 
	 * @return 当返回非空时，ExceptionResolverComposite会认为这个异常已处理，将不再执行后面的异常解析器，并返回该值。<br/>
	 *         
	 */
	ModelAndView resolveException(HttpServletRequest request, HttpServletResponse response,
			BaseController action, Exception ex, boolean isAjax);
}
