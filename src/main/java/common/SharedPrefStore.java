/*
 * Keeps one wrapper per SharedPreferences file name in a static map, so getInstance with the same
 * name returns the same object. Every put writes with commit. Objects travel as JSON through the
 * store's Gson: putObject saves gson.toJson output through putString, and getObject reads it back
 * through getString.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 存储封装，按文件名各保留一个实例；对象以 Gson 转成 json 字符串保存
 */
public class SharedPrefStore {

    /**
     * Touched only inside the synchronized getInstance, which keeps two threads from creating two
     * stores for one name.
     */
    private static final Map<String, SharedPrefStore> instances = new HashMap<>();

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SharedPrefStore(Context context, String name) {
        // The application context lets the cached store outlive the Activity that first asked for
        // it.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 应用默认的存储文件
     */
    public static SharedPrefStore getInstance(Context context) {
        // The package name plus "_preferences" is the file behind the platform's default shared
        // preferences.
        return getInstance(context, context.getPackageName() + "_preferences");
    }

    public static synchronized SharedPrefStore getInstance(Context context, String name) {
        SharedPrefStore store = instances.get(name);
        if (store == null) {
            store = new SharedPrefStore(context, name);
            instances.put(name, store);
        }
        return store;
    }

    public boolean putString(String key, String value) {
        // commit writes synchronously and returns whether the write succeeded; each put method
        // returns that result.
        return preferences.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public boolean putBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public boolean putLong(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    /**
     * 没有存过时返回 -1
     */
    public long getLong(String key) {
        return preferences.getLong(key, -1);
    }

    public boolean putObject(String key, Object value) {
        return putString(key, gson.toJson(value));
    }

    /**
     * 没有存过或存的是空串时返回 null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }
}
