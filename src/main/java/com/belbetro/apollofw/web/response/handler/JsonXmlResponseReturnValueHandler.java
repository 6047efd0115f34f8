/*
 * Turns any controller return value typed as JsonXmlResponse into a view. The request is left for
 * view rendering, message keys are resolved when the value also implements I18nMsgResolver, and a
 * JsonXmlResponseView built from the value and the request is placed on the container. Resolution
 * happens before the view is built, so the serialized output carries the resolved text.
 */
package com.belbetro.apollofw.web.response.handler;

import com.belbetro.apollofw.core.i18n.I18nMsgResolver;
import com.belbetro.apollofw.web.response.bean.JsonXmlResponse;
import com.belbetro.apollofw.web.response.view.JsonXmlResponseView;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.core.MethodParameter;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.View;

/**
 * 
 * JsonXmlResponse实例处理器,用于解析Controller方法的返回值,生成JsonXmlView,
 * 无论Controller的handler方法是否注解@ResponseBody 
 * 
 * @see JsonXmlResponseView
 * 
 *
 */
public class JsonXmlResponseReturnValueHandler implements HandlerMethodReturnValueHandler {

	protected final Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private MessageSource messageSource;
	/* (non-Javadoc)
	 * @see org.springframework.web.method.support.HandlerMethodReturnValueHandler#supportsReturnType(org.springframework.core.MethodParameter)
	 */
	@Override
	public boolean supportsReturnType(MethodParameter returnType) {
		// Matches on the declared return type, so subclasses such as JsonData and JsonResult are
		// handled too.
		return  JsonXmlResponse.class.isAssignableFrom(returnType.getParameterType());
	}

	/* (non-Javadoc)
	 * @see org.springframework.web.method.support.HandlerMethodReturnValueHandler#handleReturnValue(java.lang.Object, org.springframework.core.MethodParameter, org.springframework.web.method.support.ModelAndViewContainer, org.springframework.web.context.request.NativeWebRequest)
	 */
	@Override
	public void handleReturnValue(Object returnValue, MethodParameter returnType,
			ModelAndViewContainer mavContainer, NativeWebRequest webRequest)
			throws Exception {
		// 交由视图渲染
		mavContainer.setRequestHandled(false);
		// A null return value is passed on as is, and the view is still built around it.
		JsonXmlResponse retVal = (JsonXmlResponse)returnValue;
		HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
		
		if(retVal != null && retVal instanceof I18nMsgResolver){
			resolveI18nMsg((I18nMsgResolver)retVal, request);
		}
		// 生成Json或Xml视图
		View view = new JsonXmlResponseView(retVal, request);
		// Because the request was not marked handled, Spring renders this view after the handler
		// returns.
		mavContainer.setView(view);
	}
		
	/**
	 * 
	 * 国际化信息解析
	 * 
	 * @param resolver I18nMsgResolver
	 * @param request HttpServletRequest
	 */
	private void resolveI18nMsg(I18nMsgResolver resolver,HttpServletRequest request){
		logger.debug("request.getLocale():{}, LocaleContextHolder.getLocale():{}",
				request.getLocale(),LocaleContextHolder.getLocale());
		
		// The MessageSource is field-injected; when none was injected, message resolution is
		// skipped and the response is rendered unresolved.
		if(messageSource != null){
			// Uses the locale from LocaleContextHolder, not request.getLocale(); the debug line
			// above logs both so a mismatch can be seen.
			resolver.resolveI18nMsg(messageSource, LocaleContextHolder.getLocale());
		}
	}
}
