/*
 * Builds an ArgJson for a controller parameter declared with exactly that type, copying each
 * request parameter name and value into its data map. ArgValueResolverComposite picks it when
 * asked about such a parameter.
 */
package com.belbetro.apollofw.example;

import com.belbetro.apollofw.web.request.argument.ArgJson;
import com.belbetro.apollofw.web.request.argument.ArgValue;
import com.belbetro.apollofw.web.request.argument.resolver.ArgValueResolver;

import java.util.Iterator;

import org.springframework.core.MethodParameter;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * Fills an ArgJson controller argument with the request parameters.
 */
@Component
public class ParamArgValueResolver implements ArgValueResolver {

	@Override
	public int getOrder() {
		// A fixed order of 0 for every instance.
		return 0;
	}

	@Override
	public boolean supportsParameter(MethodParameter parameter) {
		// Exact type equality, so a parameter declared as a subclass of ArgJson is not matched.
		return ArgJson.class.equals(parameter.getParameterType());
	}

	@Override
	public ArgValue resolveArgument(ModelAndViewContainer mavContainer, NativeWebRequest webRequest) {
		ArgJson arg = new ArgJson();
		for (Iterator<String> it = webRequest.getParameterNames(); it.hasNext();) {
			String name = it.next();
			// For a parameter sent several times, getParameter gives only the first value; for
			// example, a=1&a=2 stores a=1.
			arg.getData().put(name, webRequest.getParameter(name));
		}
		return arg;
	}
}
