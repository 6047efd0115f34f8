/*
 * Reflection helpers. One finds a generic type argument declared along a class's superclass chain;
 * the other collects the fields of a class and its ancestors, keyed by name, with subclass fields
 * winning.
 */
package com.belbetro.apollofw.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Title: ReflectUtil.java
 * @Description: Java反射辅助类
 */
public class ReflectUtil {

	/**
	 * 得到指定位置对的参数类型。
	 *
	 * @param clazz
	 *            查找的主类
	 * @param index
	 *            主类的泛型参数位置
	 * @return
	 */
	public static <T> Class<T> getParameterizedType(Class<?> clazz, int index) {

		// Walks upward from clazz, checking each generic superclass. The first ParameterizedType
		// whose argument at index is a concrete Class wins; for example, for class A extends
		// Base<String>, index 0 gives String.class.
		for (Class<?> clazzItor = clazz; clazzItor != Object.class; clazzItor = clazzItor
				.getSuperclass()) {
			Type t = clazzItor.getGenericSuperclass();

			if (t instanceof ParameterizedType) {
				Type[] args = ((ParameterizedType) t).getActualTypeArguments();
				if (args != null && index < args.length
						&& args[index] instanceof Class) {
					return (Class<T>) args[index];
				}
			}
		}
		// Returns null when no level supplies a Class at that index, such as when the argument is
		// a type variable or the index is out of range.
		return null;
	}

	/**
	 * 通过反射,获得本类及其父类声明的所有的字段(包括私有、继承的)。
	 *
	 *
	 * @param clazz
	 *            实体类
	 * @return 本类及父类的所有字段
	 */
	public static Map<String, Field> getLinkedAllFields(Class<?> clazz) {
		Map<String, Field> fieldMap = new LinkedHashMap<String, Field>();
		Class<?> superClass = clazz.getSuperclass();
		//其父类为Object类时递归结束
		if (Object.class != superClass) {
			Map<String, Field> superFields = getLinkedAllFields(superClass);
			// Ancestor fields go in first, so the map's order runs from the topmost superclass
			// down to clazz.
			fieldMap.putAll(superFields);
		}
		//获取本类的所有字段
		Field[] dFields = clazz.getDeclaredFields();
		if (null != dFields && dFields.length > 0) {
			for (Field field : dFields) {
				//父类中的属性已经存在该名称的属性则先删除父类中的属性
				if (fieldMap.containsKey(field.getName())) {
					// Removing before putting moves a shadowed name to the subclass's position in
					// insertion order. A plain put on a LinkedHashMap would keep the ancestor's
					// slot.
					fieldMap.remove(field.getName());
				}
				fieldMap.put(field.getName(), field);
			}
		}
		return fieldMap;
	}
}
