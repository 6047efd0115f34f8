/*
 * Records every resolved placeholder property in a static map before Spring applies the properties
 * to bean definitions. Code outside the container can then read them with getContextProperty.
 */
package com.belbetro.apollofw.spring.context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

public class SpringConfigPlaceholder extends PropertyPlaceholderConfigurer {

	/**
	 * The map is static, so every instance writes to the same map, and a later instance overwrites
	 * keys that are already present.
	 */
	private static Map<String, String> ctxPropMap = new HashMap<String, String>();

	@Override
	protected void processProperties(
			ConfigurableListableBeanFactory beanFactory, Properties props)
			throws BeansException {
		Set<Entry<Object, Object>> entrys = props.entrySet();
		for (Iterator<Entry<Object, Object>> it = entrys.iterator(); it
				.hasNext();) {
			Entry<Object, Object> entry = it.next();
			// Each value is cast to String, so every value in props must be a String.
			ctxPropMap.put(entry.getKey().toString(), (String) entry.getValue());
		}
		
		super.processProperties(beanFactory, props);
	}

	public static String getContextProperty(String key) {
		// Returns null for an unknown key, and also before any instance has processed its
		// properties.
		return ctxPropMap.get(key);
	}
}
