/*
 * Builds one entity from the cursor's current row. It creates the object with the class's
 * no-argument constructor, then sets each @Column field that has a column of the same name,
 * converting by the field's Java type.
 */
package sqlite.orm;

import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.Field;

import sqlite.orm.entity.Entity;

public class DbItemCreator<T extends Entity> {

	protected T createItem(Cursor cursor, Class<T> cls,
			Field[] fields) {
		T result = null;
		try {
			result = cls.newInstance();
			//从cursor中读取成员变量值并注入对象
			for (Field field : fields) {
				//非数据库字段
				if (field.getAnnotation(Column.class) == null) {
					continue;
				}
				int index = cursor.getColumnIndex(field.getName());
				// A field with no matching column, such as one left out of a query's column list,
				// keeps the value the constructor gave it.
				if (index >= 0) {
					field.set(result,
							getValue(cursor, index, field.getType()));
				}
			}
			return result;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 由用户重写,用作字段(类型)与cursor记录的转化
	 * 
	 * @param type
	 *            成员变量的类型
	 */
	public Object getValue(Cursor cursor, int index, Class<?> type) {
		Object result = null;
		if (type == Integer.class || type == int.class) {
			result = cursor.getInt(index);
		} else if (type == Long.class || type == long.class) {
			result = cursor.getLong(index);
		} else if (type == Double.class || type == double.class) {
			result = cursor.getDouble(index);
		} else if (type == Float.class || type == float.class) {
			result = cursor.getFloat(index);
		} else if (type == String.class) {
			result = cursor.getString(index);
		} else if (type == byte[].class) { //blob
			result = cursor.getBlob(index);
		} else {
			// 尝试当作String获取
			String s = cursor.getString(index);
			if (s != null) {
				result = new Gson().fromJson(s, type);
			}
		}
		return result;
	}

}
