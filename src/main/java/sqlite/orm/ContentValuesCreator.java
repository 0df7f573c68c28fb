/*
 * Converts an entity into ContentValues for insert and update by reading each @Column field except
 * the primary key through reflection and storing it under the field's name.
 */
package sqlite.orm;

import android.content.ContentValues;

import com.google.gson.Gson;

import java.lang.reflect.Field;

import sqlite.orm.entity.Entity;

/**
 * 使用反射一次性创建类对象的内容，需要可以重写
 */
public class ContentValuesCreator<T extends Entity> {
	public ContentValues create(String primaryKey, T item, Field[] fields) {
		ContentValues result = new ContentValues();
		for (Field field : fields) {

			// non-db field
			if (field.getAnnotation(Column.class) == null) {
				continue;
			}
			// escape _id
			if (primaryKey.equals(field.getName())) {
				continue;
			}

			Class<?> type = field.getType();
			String key = field.getName();
			Object value;
			try {
				// A field that fails with IllegalAccessException is left out of the result, so its
				// column keeps its default on insert and its old value on update.
				value = field.get(item);
				putValue(result, key, type, value);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	public void putValue(ContentValues result, String key, Class type, Object value) {
		// Boxed and primitive types map alike, following SqlTypeConverter and
		// DbItemCreator.getValue.
		if (type == Integer.class || type == int.class) {
			result.put(key, (Integer) value);
		} else if (type == Long.class || type == long.class) {
			result.put(key, (Long) value);
		} else if (type == Double.class || type == double.class) {
			result.put(key, (Double) value);
		} else if (type == Float.class || type == float.class) {
			result.put(key, (Float) value);
		} else if (type == String.class) {
			result.put(key, (String) value);
		} else if (type == byte[].class) {
			result.put(key, (byte[]) value);
		} else {
			// 自动判断类型插入
			Gson gson = new Gson();
			result.put(key, gson.toJson(value));
		}
	}
}
