package com.belbetro.apollofw.web.request.argument.resolver;

import com.belbetro.apollofw.web.request.argument.ArgValue;

import org.springframework.core.MethodParameter;
import org.springframework.core.Ordered;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 
 * ArgValue注解解析器
 * 
 */
public interface ArgValueResolver extends Ordered {
	
	/**
	 * 
	 * 判断是否支持指定的方法参数
	 * 
	 * @param parameter MethodParameter
	 * @return boolean
	 */
	boolean supportsParameter(MethodParameter parameter);
	
	/**
	 * 
	 * 注解解析
	 * 
	 * @param mavContainer ModelAndViewContainer
	 * @param webRequest NativeWebRequest
	 * @return ArgValue
	 */
	ArgValue resolveArgument(
			ModelAndViewContainer mavContainer, 
			NativeWebRequest webRequest);
}
