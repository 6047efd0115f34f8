/*
 * Handles exceptions thrown by Spring MVC handlers. It skips client aborts, finds the
 * BaseController behind a HandlerMethod, and decides whether to answer as AJAX. It then offers the
 * exception to the ExceptionResolver beans in ascending order, and the first non-null ModelAndView
 * wins. If none handles it, AJAX requests get a JsonXmlResponse with a localized message and HTTP
 * status, and all other requests go to SimpleMappingExceptionResolver's view mapping. The resolver
 * list is filled when the context refresh event is passed to the helper.
 */
package com.belbetro.apollofw.web.handler;

import com.belbetro.apollofw.core.constants.MsgCodeRegistry;
import com.belbetro.apollofw.core.exception.HttpScSupport;
import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.core.i18n.I18nMsgSupport;
import com.belbetro.apollofw.core.i18n.I18nUtil;
import com.belbetro.apollofw.core.util.AjaxUtil;
import com.belbetro.apollofw.spring.context.BeanLoadHelper;
import com.belbetro.apollofw.web.controller.BaseController;
import com.belbetro.apollofw.web.response.bean.JsonXmlResponse;
import com.belbetro.apollofw.web.response.view.JsonXmlResponseView;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.MessageSource;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.SimpleMappingExceptionResolver;

/**
 * 通用异常处理器<br>
 * 用于根据不同的类型处理异常。
 * 
 * 1、处理异常时，会依次调用<code>ExceptionResolver</code>进行异常处理<br>
 * 2、如果<code>ExceptionResolver</code>返回非空，则认为已经处理，直接返回该值，不再执行后面的异常处理器。<br>
 * 
 * @see ExceptionResolver
 * 
 */
public class ExceptionResolverComposite extends SimpleMappingExceptionResolver
		implements ApplicationListener<ContextRefreshedEvent> {
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * The empty anonymous subclass is needed because BeanLoadHelper reads T from
	 * getGenericSuperclass; a plain new BeanLoadHelper<ExceptionResolver>() would see Object there
	 * and fail the ParameterizedType cast.
	 */
	BeanLoadHelper<ExceptionResolver> helper =new BeanLoadHelper<ExceptionResolver>() {
		
	};

	public ModelAndView resolveException(HttpServletRequest request,HttpServletResponse response, Object handler, Exception ex) {
		if (ex != null) {
			// Matching on the simple name avoids a compile-time dependency on a container-specific
			// class. Returning null tells Spring MVC that this resolver did not handle the
			// exception.
			if("ClientAbortException".equals(ex.getClass().getSimpleName())) {
				// 客户端提前终止连接，不做处理
				logger.debug("ClientAbort");
				return null;
			}
		}

		BaseController action=null;
		// For handlers that are not a HandlerMethod, action stays null, as the ExceptionResolver
		// contract describes.
		if (handler != null && handler instanceof HandlerMethod) {
			Object bean = ((HandlerMethod) handler).getBean();
			if (bean == null || !(bean instanceof BaseController) ) {
				throw new IllegalStateException(
						"Controller Class Must extends BaseController! ["
								+ bean.getClass().getName() + "]");
			}
			action=(BaseController) bean;
		}

		// 非ajax请求但处理方法返回JsonXmlResponse时，按ajax方式处理
		Locale locale = I18nUtil.getRequestLocal(request);
		boolean isAjax=AjaxUtil.isAjaxRequest(request);
		
		// A normal browser request to a method declared to return JsonXmlResponse or a subclass of
		// it is still answered as JSON or XML, so the client gets the type of body it expects.
		if(!isAjax && handler!=null && handler instanceof HandlerMethod) {
			HandlerMethod handlerMethod = (HandlerMethod) handler;
			
			Class<?> retClass = handlerMethod.getReturnType().getParameterType();
			if( JsonXmlResponse.class.isAssignableFrom(retClass)) {
				isAjax=true;
			}
		}
		
		//异常解析器处理器
		for(ExceptionResolver resolver:helper.getBeans())
		{
			// The helper list is sorted by ascending getOrder, so a resolver with order 1 runs
			// before one with order 5. Returning ExceptionResolver.RESOLVERED_VIEW stops the chain
			// without supplying a real view.
			ModelAndView resolverResult=resolver.resolveException(request, response, action, ex, isAjax);
			if(null!=resolverResult)
			{
				return resolverResult;
			}
		}
		
		/***************简单处理**********************/
		if (isAjax) {	
			JsonXmlResponse data = new JsonXmlResponse();
			I18nMsg i18nMsg=null;
			// Either branch below always overwrites this initial value.
			int httpSc = HttpServletResponse.SC_OK;
			
			// Only the exception itself is tested, not its cause.
			if(ex instanceof I18nMsgSupport) {
				// 存在国际化信息
				i18nMsg =  ((I18nMsgSupport)ex).getI18nMsg();
			}else {
				//未识别的其他异常
				i18nMsg=new I18nMsg(MsgCodeRegistry.SYSTME_ERROR);
			}
			
			if(ex instanceof HttpScSupport) {
				// HTTP请求状态码
				httpSc = ((HttpScSupport)ex).getHttpStatusCode();
			}else
			{
				// Exceptions that carry no status code are reported as 500.
				httpSc=HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			}
			
			logger.warn("Ajax请求异常:", ex);
			
			//设置响应码
			response.setStatus(httpSc);
			//处理I18N消息文本
			data.setRetMsg(I18nUtil.resolveI18nMsg(i18nMsg, messageSource, locale));
			
			// The view renders the message-only JsonXmlResponse in the format chosen from the
			// request.
			return new ModelAndView(new JsonXmlResponseView(data,request));
		} else {
			logger.warn("异常捕获", ex);
			// Falls back to the exception-to-view mappings configured on
			// SimpleMappingExceptionResolver.
			return super.resolveException(request, response, handler, ex);
		}
	}

	public void onApplicationEvent(ContextRefreshedEvent event) {
		// The composite must receive this event, or the resolver list stays empty unless
		// setResolvers was called.
		this.helper.onApplicationEvent(event);

		
	}

	
	public List<ExceptionResolver> getResolvers() {
		return this.helper.getBeans();
	}


	public void setResolvers(List<ExceptionResolver> resolvers) {
		// With autoDetect false, this list is used in the given order and is never sorted.
		this.helper.setBeans(resolvers);
	}


	public boolean isAutoDetect() {
		return this.helper.isAutoDetect();
	}


	public void setAutoDetect(boolean autoDetect) {
		// This must be set before the first context refresh to stop auto-detection.
		this.helper.setAutoDetect(autoDetect);
	}


	

}
