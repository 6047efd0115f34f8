/*
 * One test builds a GenericApplicationContext by hand with two placeholder post-processors and
 * SpringContextHolder. It then checks property lookup through the static getContextProperty
 * methods, placeholder resolution into a bean, bean lookup through SpringUtil, and BeanLoadHelper
 * collecting the Step beans in order.
 */
package com.belbetro.apollofw.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.belbetro.apollofw.core.util.ConfigPlaceholder;
import com.belbetro.apollofw.spring.context.BeanLoadHelper;
import com.belbetro.apollofw.spring.context.SpringConfigPlaceholder;
import com.belbetro.apollofw.spring.context.SpringContextHolder;
import com.belbetro.apollofw.spring.util.SpringUtil;

import java.util.Properties;

import org.junit.Test;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.Ordered;

public class SpringHelpersTest {

	public interface Step extends Ordered {
	}

	public static class OrderedStep implements Step {
		private final int order;

		public OrderedStep(int order) {
			this.order = order;
		}

		@Override
		public int getOrder() {
			return order;
		}
	}

	/**
	 * Binds BeanLoadHelper to Step; the test expects getBeans sorted by getOrder.
	 */
	public static class Steps extends BeanLoadHelper<Step> {
	}

	public static class Target {
		String value;

		public void setValue(String value) {
			this.value = value;
		}
	}

	private static Properties properties(String key, String value) {
		Properties properties = new Properties();
		properties.setProperty(key, value);
		return properties;
	}

	@Test
	public void placeholdersContextHolderAndBeanLoaderServeTheContext() {
		GenericApplicationContext context = new GenericApplicationContext();
		ConfigPlaceholder configPlaceholder = new ConfigPlaceholder();
		configPlaceholder.setProperties(properties("test.config", "one"));
		// Lets "${test.spring}", which only springPlaceholder knows, pass this processor
		// unresolved instead of failing.
		configPlaceholder.setIgnoreUnresolvablePlaceholders(true);
		SpringConfigPlaceholder springPlaceholder = new SpringConfigPlaceholder();
		springPlaceholder.setProperties(properties("test.spring", "two"));
		context.addBeanFactoryPostProcessor(configPlaceholder);
		context.addBeanFactoryPostProcessor(springPlaceholder);
		context.addBeanFactoryPostProcessor(new SpringContextHolder());
		context.registerBeanDefinition("target", BeanDefinitionBuilder.genericBeanDefinition(Target.class)
				.addPropertyValue("value", "${test.config}-${test.spring}").getBeanDefinition());
		// "late" is registered before "early", so the expected order can only come from getOrder,
		// not from registration.
		context.registerBean("late", Step.class, () -> new OrderedStep(2));
		context.registerBean("early", Step.class, () -> new OrderedStep(1));
		context.registerBean("steps", Steps.class);
		context.refresh();
		try {
			assertEquals("one", ConfigPlaceholder.getContextProperty("test.config"));
			assertEquals("two", SpringConfigPlaceholder.getContextProperty("test.spring"));
			// An unknown key gives null rather than an exception.
			assertNull(ConfigPlaceholder.getContextProperty("missing"));
			// "${test.config}-${test.spring}" resolves to "one-two" only if both processors ran.
			assertEquals("one-two", context.getBean(Target.class).value);
			assertSame(context.getBean(Target.class), SpringUtil.getBean(Target.class));
			// With two Step beans, SpringUtil.getBean returns null instead of picking one.
			assertNull("two beans of the type", SpringUtil.getBean(Step.class));
			Steps steps = context.getBean(Steps.class);
			assertEquals(1, steps.getBeans().get(0).getOrder());
			assertEquals(2, steps.getBeans().get(1).getOrder());
		} finally {
			// Closed in finally so a failed assertion still shuts the context.
			context.close();
		}
	}
}
