// Stand-in for the Selmetia ad SDK (outside code that can't be had): stores a list as JSON
// in SharedPreferences under a key.
package com.selmetia.sdk.other;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StorageHelper {

    private static final String PREFS = "com.selmetia.sdk";

    public void save(Context context, String key, List<?> list) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(list)).commit();
    }

    public <T> List<T> load(Context context, String key, Class<T> type) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        List<T> list = json == null ? null
                : new Gson().<List<T>>fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
