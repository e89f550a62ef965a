/*
 * Caches a list of objects in a private SharedPreferences file by reflection. save clears the file
 * and flattens each object through toFieldMap into entries keyed "field:hashCode". load regroups
 * the entries by the part after the colon and rebuilds one instance per group with clazz's
 * no-argument constructor. Both methods must agree on this key format, and only Long, String,
 * Integer, Boolean and Float values survive the round trip.
 */
package org.quatetix.library.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.quatetix.library.log.ErrorLogger;

/**
 * 基于SharePreference的数据缓存
 */
public class SharedPrefPersistence extends BasePersistence {

    /**
     * 获取对象中所有字段名字和值
     *
     * @param obj 数据对象
     * @return
     */
    public static Map<String, Object> toFieldMap(Object obj) {
        if (obj != null) {
            // Only fields declared by the object's own class are read, not inherited ones; the map
            // is keyed by field name, and null values are kept.
            Field[] fs = obj.getClass().getDeclaredFields();
            if (fs != null) {
                Map<String, Object> fieldMap = new HashMap<>();
                for (Field f : fs) {
                    // Static fields such as constants belong to the class, not to the object.
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    // Allows reading private fields; a field that still fails to read is printed
                    // and left out of the map.
                    f.setAccessible(true);
                    try {
                        fieldMap.put(f.getName(), f.get(obj));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                return fieldMap;
            }
        }
        // Reached for a null object, so callers must check the result for null.
        return null;
    }

    /**
     * 加载缓存数据
     *
     * @param context
     * @param identify 文件名标识
     * @param clazz    对象类型
     * @return
     */
    public <T> List<T> load(Context context, String identify, Class<T> clazz, Object... args) {
        List<T> datas = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences(identify, Context.MODE_PRIVATE);
        Map<String, ?> stored = sp.getAll();
        // Maps each hash suffix to a map of field name to stored value.
        Map<String, HashMap> groups = new HashMap<>();
        for (String str : stored.keySet()) {
            String[] parts = str.split(":");
            // Keys not of the form name:hash are ignored. Example: "name:42" puts "name" into the
            // group for "42".
            if (parts != null && parts.length == 2) {
                String key = parts[0];
                String hash = parts[1];
                HashMap map = groups.get(hash);
                Object value = stored.get(str);
                if (map == null) {
                    map = new HashMap();
                    groups.put(hash, map);
                }
                map.put(key, value);
            }
        }
        // Each group becomes one object; the result order follows HashMap iteration, not the order
        // used when saving.
        for (HashMap fields : groups.values()) {
            try {
                // clazz needs a no-argument constructor, which may be private.
                Constructor<T> cstr = clazz.getDeclaredConstructor();
                cstr.setAccessible(true);
                T t = cstr.newInstance();
                Set<String> keys = fields.keySet();
                for (String key : keys) {
                    Object v = fields.get(key);
                    Field field = t.getClass().getDeclaredField(key);
                    if (field != null) {
                        field.setAccessible(true);
                        field.set(t, v);
                    }
                }
                datas.add(t);
            } catch (Exception e) {
                ErrorLogger.log(this, e.getMessage());
            }
        }
        return datas;
    }

    /**
     * 保存缓存数据
     *
     * @param context
     * @param identify 文件名标识
     * @param datas    数据对象列表
     * @return
     */
    public boolean save(Context context, String identify, List<?> datas, Object... args) {
        SharedPreferences sp = context.getSharedPreferences(identify, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Without this, entries of objects no longer in datas would come back on the next load.
        editor.clear();//先删除全部数据
        for (Object t : datas) {
            Map<String, Object> datamap = toFieldMap(t);
            if (datamap != null) {
                for (String key : datamap.keySet()) {
                    Object v = datamap.get(key);
                    // Null fields are not written, so load leaves them at the constructor's
                    // defaults.
                    if (v != null) {
                        Class cls = v.getClass();
                        // Objects in datas need distinct hashCode values: two objects with equal
                        // hashes write to the same keys and load back as one. A field "name" on an
                        // object with hash 42 becomes "name:42".
                        key = key + ":" + t.hashCode();
                        // cls is the value's runtime class, and these wrapper classes are final,
                        // so each test matches only that exact type; Double, Short, collections
                        // and other objects reach the log branch and are not stored.
                        if (cls.isAssignableFrom(Long.class)) {
                            editor.putLong(key, (Long) v);
                        } else if (cls.isAssignableFrom(String.class)) {
                            editor.putString(key, (String) v);
                        } else if (cls.isAssignableFrom(Integer.class)) {
                            editor.putInt(key, (Integer) v);
                        } else if (cls.isAssignableFrom(Boolean.class)) {
                            editor.putBoolean(key, (Boolean) v);
                        } else if (cls.isAssignableFrom(Float.class)) {
                            editor.putFloat(key, (Float) v);
                        } else {
                            Log.e("SharePreferencePersistance", "无法识别的类型：key=" + key + ", class=" + v.getClass().getSimpleName());
                        }
                    }
                }
            }
        }
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }
}
