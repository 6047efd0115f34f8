/*
 * Lets Spring MVC resolve controller arguments through the ArgValueResolver beans held in the
 * inherited beans field. Each call walks that list and uses the first resolver whose
 * supportsParameter accepts the parameter. supportsParameter and resolveArgument both repeat the
 * walk, so their answers stay consistent while the list is unchanged.
 */
package com.belbetro.apollofw.web.request.argument.resolver;

import com.belbetro.apollofw.spring.context.BeanLoadHelper;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * Asks every ArgValueResolver, in the order of beans, for a controller method argument. The first
 * resolver that supports the parameter resolves it.
 */
public final class ArgValueResolverComposite extends
		BeanLoadHelper<ArgValueResolver>
		implements HandlerMethodArgumentResolver,
					ApplicationListener<ContextRefreshedEvent> {

	@Override
	public boolean supportsParameter(MethodParameter parameter) {
		// Supported only when at least one loaded resolver accepts the parameter; with no beans
		// loaded, the answer is false.
		return getResolver(parameter) != null;
	}

	@Override
	public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
			NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
		// Spring MVC calls this only after supportsParameter has returned true, so getResolver
		// finds a resolver here.
		return getResolver(parameter).resolveArgument(mavContainer, webRequest);
	}

	private ArgValueResolver getResolver(MethodParameter parameter) {
		// The list order decides the winner when two resolvers accept the same parameter; any
		// later resolvers are never asked.
		for (ArgValueResolver resolver : beans) {
			if (resolver.supportsParameter(parameter)) {
				return resolver;
			}
		}
		return null;
	}

}
