/*
 * Extends Spring's placeholder configurer so that every property it loads is also copied into a
 * static map. Once the bean factory has been post-processed, that map can be read from anywhere
 * through getContextProperty.
 */
package com.belbetro.apollofw.core.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

/**
 * 类描述: SPRING配置参数加载扩展
 *
 */
public class ConfigPlaceholder extends PropertyPlaceholderConfigurer {

    /**
     * The map is static, so all instances share it; when several configurers load the same key,
     * the later one overwrites the earlier.
     */
    private static Map<String, String> ctxPropMap = new HashMap<String, String>();

    @Override
    protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties props) throws BeansException {
        Iterator<Map.Entry<Object, Object>> it = props.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Object, Object> entry = it.next();
            // Values are cast to String, so a non-string value in the Properties would throw
            // ClassCastException here.
            ctxPropMap.put(entry.getKey().toString(), (String) entry.getValue());
        }
        super.processProperties(beanFactory, props);

    }

    /**
     * 方法描述: 按Key获取配置项目参数
     *
     * @param name
     *            键名
     * @return 配置项目参数
     *
     */
    public static String getContextProperty(String name) {
        // Returns null for a name that is absent or has not been loaded yet.
        return ctxPropMap.get(name);
    }

}
