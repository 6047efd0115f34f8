/*
 * Spring MVC interceptor that, for each request whose handler is a controller method, checks that
 * the controller extends BaseController, stores the controller and handler method as request
 * attributes, then runs each BaseControllerInterceptor from the inherited beans collection in
 * turn. The first interceptor that returns false stops both the chain and the request. Handlers
 * that are not HandlerMethod instances pass through untouched. postHandle, afterCompletion and
 * afterConcurrentHandlingStarted do nothing.
 */
package com.belbetro.apollofw.web.interceptor;

import com.belbetro.apollofw.spring.context.BeanLoadHelper;
import com.belbetro.apollofw.web.controller.BaseController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.AsyncHandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

@SuppressWarnings("unchecked")
public final class BaseControllerInterceptorComposite extends
		BeanLoadHelper<BaseControllerInterceptor> 
		implements AsyncHandlerInterceptor,
					ApplicationListener<ContextRefreshedEvent> {

	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.HandlerInterceptor#preHandle(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object)
	 */
	@Override
	public boolean preHandle(HttpServletRequest req, HttpServletResponse rsp, Object handler)
			throws Exception {
			//不是HandlerMethod类型的handler,直接跳过
			if(handler == null || !(handler instanceof HandlerMethod)) return true;
			Object bean = ((HandlerMethod)handler).getBean();
			//bean必须继承BaseController
			if(bean != null && bean instanceof BaseController){
				// Both attributes are set before any interceptor runs, so interceptors and later
				// request code can read them; they stay set even when an interceptor rejects the
				// request.
				req.setAttribute(BaseController.REQUEST_KEY_CURRENT_CONTROLLER, bean);
				req.setAttribute(BaseController.REQUEST_KEY_CURRENT_HANDLER_METHOD, handler);
				//执行拦截
				for(BaseControllerInterceptor interceptor : beans){
					//如果某个拦截器返回不通过,则拦截此请求
					if(!interceptor.preHandle(req, rsp, (BaseController)bean, (HandlerMethod)handler)){
						// Returning false tells Spring not to invoke the handler, and the
						// remaining interceptors in the list are skipped.
						return false;
					}
				}
			}else{
				final String 
					exMsg = new StringBuilder()
						.append("Class [").append(bean.getClass()).append("] Must extends [")
						.append(BaseController.class).append("]")
						.toString();
				// A controller method whose bean is not a BaseController fails the request with
				// this exception instead of being let through.
				throw new IllegalStateException(exMsg);
			}
			// Reached when every interceptor returned true, including when the list is empty.
			return true;
	}

	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.HandlerInterceptor#postHandle(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object, org.springframework.web.servlet.ModelAndView)
	 */
	@Override
	public void postHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {

	}

	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.HandlerInterceptor#afterCompletion(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object, java.lang.Exception)
	 */
	@Override
	public void afterCompletion(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception ex)
			throws Exception {

	}

	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.AsyncHandlerInterceptor#afterConcurrentHandlingStarted(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object)
	 */
	@Override
	public void afterConcurrentHandlingStarted(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {

	}

}
