/*
 * Marks a field for JSON and gives its key; JsonUtil reads it at runtime through reflection.
 */
package org.quatetix.library.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON中字段的名称。只有带此注解的字段参与序列化和解析。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonKey {
	/**
	 * The key used for this field both when writing and when reading.
	 */
	String name();
}
