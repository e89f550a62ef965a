/*
 * Shared Gson set up so that JsonKey alone decides which fields are read or written and under what
 * key, and so that Void targets read nothing. fromJson and toJson pass straight to that one
 * instance; the Type overload serves generic targets such as those TypeUtil.getGenericType
 * returns.
 */
package org.quatetix.library.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * JSON序列化与解析。字段名取自 {@link JsonKey}，没有该注解的字段不参与；父类字段一并处理，值为null的字段不输出。
 */
public class JsonUtil {

	/**
	 * Built once and shared; a Gson instance can be used from several threads.
	 */
	private static final Gson gson = new GsonBuilder()
			.setFieldNamingStrategy(new FieldNamingStrategy() {
				@Override
				public String translateName(Field f) {
					// Fields without JsonKey are excluded before they are named, so the annotation
					// is present here.
					return f.getAnnotation(JsonKey.class).name();
				}
			})
			.setExclusionStrategies(new ExclusionStrategy() {
				@Override
				public boolean shouldSkipField(FieldAttributes f) {
					return f.getAnnotation(JsonKey.class) == null;
				}

				@Override
				public boolean shouldSkipClass(Class<?> clazz) {
					// No type is skipped as a whole; only field annotations decide.
					return false;
				}
			})
			// 无返回数据的请求以Void接收
			.registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
				@Override
				public void write(JsonWriter out, Void value) throws IOException {
					// A Void value is written as JSON null.
					out.nullValue();
				}

				@Override
				public Void read(JsonReader in) throws IOException {
					// Consumes whatever value is there, whether object, array or scalar, so the
					// reader stays in step, and yields null.
					in.skipValue();
					return null;
				}
			})
			.create();

	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
