/*
 * Reads generic type information through reflection: the type argument a class gives its
 * superclass, and the raw class behind a type.
 */
package org.quatetix.library.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型类型工具
 */
public class TypeUtil {

	/**
	 * 取得类声明的父类泛型参数，例如 class A extends ResponseCallback&lt;List&lt;GameBean&gt;&gt;
	 * 得到 List&lt;GameBean&gt;。父类没有泛型参数时继续向上查找，都没有则为Object。
	 */
	public static Type getGenericType(Class<?> clazz) {
		Class<?> current = clazz;
		// Walks up the superclass chain until a parameterized superclass is found.
		while (current != null && current != Object.class) {
			Type superType = current.getGenericSuperclass();
			if (superType instanceof ParameterizedType) {
				// Only the first argument is taken; a superclass Map<K, V> gives K.
				return ((ParameterizedType) superType).getActualTypeArguments()[0];
			}
			current = current.getSuperclass();
		}
		return Object.class;
	}

	/**
	 * 泛型类型对应的原始类，例如 List&lt;GameBean&gt; 得到 List。
	 */
	public static Class<?> getRawClass(Type type) {
		if (type instanceof Class) {
			return (Class<?>) type;
		} else if (type instanceof ParameterizedType) {
			// The raw type of a ParameterizedType is a Class, so the recursion ends on the next
			// call.
			return getRawClass(((ParameterizedType) type).getRawType());
		}
		// Type variables, wildcards and generic arrays give Object.
		return Object.class;
	}
}
