/*
 * Logs each field declared on a bean's class through ErrorLogger, one name and value per entry.
 */
package org.quatetix.derive.util;

import java.lang.reflect.Field;

import org.quatetix.library.log.ErrorLogger;

public class BeanPrinter {

	public static void print(Object bean) {
		if (bean != null) {
			Class<?> clazz = bean.getClass();
			print(bean, clazz);
		}
	}

	/**
	 * Only fields declared directly on clazz are printed, not inherited ones; a null clazz falls
	 * back to the bean's runtime class.
	 */
	public static void print(Object bean, Class<?> clazz) {
		if (bean == null) {
			ErrorLogger.log("PrintUtil", "bean is null in Util.print");
			return;
		}

		Class<?> myClazz = clazz;
		if (myClazz == null) {
			myClazz = bean.getClass();
		}
		Field[] fl = myClazz.getDeclaredFields();
		for (Field f : fl) {
			f.setAccessible(true);
			Object value;
			try {
				value = f.get(bean);
				String strVal = value == null ? "null" : value.toString();
				if (value != null) {
					// [B is the JVM name for byte[]; such arrays are printed as text decoded with
					// the default charset, not as the array reference.
					if (value.getClass().getName().equals("[B")) {
						byte[] b = (byte[]) value;
						strVal = new String(b);
					}
				}
				ErrorLogger.print(bean, f.getName(), "     =", strVal, "\n");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

	}

}
