/*
 * Looks up beans by type through the factory held by SpringContextHolder, and reports failure as
 * null instead of an exception.
 */
package com.belbetro.apollofw.spring.util;

import com.belbetro.apollofw.spring.context.SpringContextHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

/**
 * Spring工具类。主要用于从Spring容器中获取申明过的Bean。
 * 
 */
public class SpringUtil {
	private final static Logger logger = LoggerFactory
			.getLogger(SpringUtil.class);

	public static <T> T getBean(Class<T> clz) {
		ConfigurableListableBeanFactory beanFactory = SpringContextHolder
				.getBeanFactory();
		if (beanFactory == null) {
			// Happens when SpringContextHolder is not registered or has not yet been
			// post-processed.
			return null;
		}

		T result = null;

		try {
			result = beanFactory.getBean(clz);
		} catch (BeansException e) {
			// Lookup failures are logged and swallowed, so callers cannot tell "no such bean"
			// apart from "container not ready".
			logger.error("SpringUtil.getBean Error", e);
		}

		return result;
	}
}
