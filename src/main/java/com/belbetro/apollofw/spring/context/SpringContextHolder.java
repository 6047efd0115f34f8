/*
 * Spring calls postProcessBeanFactory once the class is registered as a bean, and that call stores
 * the bean factory in a static field for static lookups elsewhere.
 */
package com.belbetro.apollofw.spring.context;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

/**
 * Spring上下文持有者。
 * 
 * 能够获取到Spring的上下文实例，以获取注册到Spring容器中的Bean。
 * 
 * 使用方法：在Spring配置文件中注册本类，即可自动完成注册。可以通过getBeanFactory方法获取Spring配置上下文。
 */
public class SpringContextHolder implements BeanFactoryPostProcessor {
	private static ConfigurableListableBeanFactory beanFactory;

	public static final ConfigurableListableBeanFactory getBeanFactory() {
		// Returns null until Spring has run postProcessBeanFactory.
		return beanFactory;
	}

	public void postProcessBeanFactory(
			ConfigurableListableBeanFactory beanFactory) throws BeansException {
		SpringContextHolder.beanFactory = beanFactory;
	}
}
