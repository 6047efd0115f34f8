/*
 * Collects every bean of the subclass's type argument from the Spring context, and from ancestor
 * contexts, when the first refresh event arrives. The beans are then sorted by ascending getOrder.
 * The type argument is read by reflection, so the class only works through a subclass that fixes
 * T, even an empty anonymous one. With auto-detection turned off, the list given to setBeans is
 * used exactly as given.
 */
package com.belbetro.apollofw.spring.context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.Ordered;

/**
 * 这是一个Bean的自动加载辅助类。
 * 
 * 它能够自动检测Spring上下文中所有符合条件的Bean，并对它们进行排序。
 * 
 * 使用方法：继承本类（以子类确定泛型参数），在Spring上下文刷新完成后，会自动检测Spring上下文中所有符合条件的Bean。
 * 
 * 加载的Bean会根据Ordered的顺序值进行升序排序。
 * 
 * @param <T>
 * 
 */
public class BeanLoadHelper<T extends Ordered> implements
		ApplicationListener<ContextRefreshedEvent> {
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());
	/**
	 * Resolved once in the constructor and used as the lookup type on refresh.
	 */
	private Class<T> genClass;
	/**
	 * Detected beans are appended to whatever list is held here, including one passed earlier to
	 * setBeans.
	 */
	protected List<T> beans = new ArrayList<T>();
	/**
	 * Spring can publish ContextRefreshedEvent more than once, for example from child contexts;
	 * this flag limits detection to the first event.
	 */
	protected volatile boolean isLoaded=false;
	protected boolean autoDetect=true;
	
	
	public final List<T> getBeans() {
		return beans;
	}

	public final void setBeans(List<T> beans) {
		this.beans = beans;
	}
	
	public final boolean isAutoDetect() {
		return autoDetect;
	}

	/**
	 * 是否自动检测，默认为自动检测。<br>
	 * 
	 * 当设置为false时，将不会自动检测Bean，也不会自动排序。使用者可自行通过setBeans方法设置要加载的Bean。
	 * 
	 * @param autoDetect
	 *            是否自动检测，默认为自动检测
	 */
	public final void setAutoDetect(boolean autoDetect) {
		this.autoDetect = autoDetect;
	}

	@SuppressWarnings("unchecked")
	public BeanLoadHelper(){
		// For a subclass declared as extends BeanLoadHelper<ExceptionResolver>, this yields a
		// ParameterizedType whose first argument is ExceptionResolver.class.
		Type genType = getClass().getGenericSuperclass();
		genClass = (Class<T>)((ParameterizedType) genType).getActualTypeArguments()[0];
	}
	
	 /**
     * Spring上下文加载完成事件
     */
	public void onApplicationEvent(ContextRefreshedEvent event) {
		if(!this.isLoaded && this.autoDetect){
			// The flag is set before the lookup, so a lookup that throws is not retried on a later
			// refresh.
			this.isLoaded=true;
			// 获取所有匹配类型的Bean，包括父级上下文中的
			Map<String, T> matchingBeans = BeanFactoryUtils
					.beansOfTypeIncludingAncestors(
							event.getApplicationContext(), genClass, true, false);
			if (!matchingBeans.isEmpty()) {
				beans.addAll(matchingBeans.values());
				logger.debug("自动加载Bean ： {}", beans);
				// Orders 5, 1, 3 become 1, 3, 5; Collections.sort is stable, so beans with equal
				// orders keep their map iteration order.
				Collections.sort(beans,new Comparator<T>(){

					public int compare(T o1, T o2) {
						return o1.getOrder() < o2.getOrder() ? -1
								: o1.getOrder() > o2.getOrder() ? 1 : 0;
					}
					
				});
			}
		}
	}

}
