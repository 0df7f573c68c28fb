/*
 * Reads and writes one private preferences file, choosing the typed accessor from the runtime type
 * of the value or of the default.
 */
package com.dorrevex.library.hybrid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，按值（或默认值）的类型读写
 */
public class SPUtils {

    public static final String FILE_NAME = "hybrid_share_data";

    /**
     * 保存数据，按value的类型（String、Integer、Boolean）写入
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Every other type is stored as text. For example, a Long 5 becomes "5" and reads back
            // as a String.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes in the background and returns before the data reaches disk.
        editor.apply();
    }

    /**
     * 读取数据，按defaultValue的类型读出
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default must have the type the key was saved with. Reading a key saved as a String
        // with an Integer default fails with ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
