/*
 * Maps a field's Java type to the SQLite column type used when creating or altering tables, for
 * example long to INTEGER and float to REAL.
 */
package sqlite.orm;

public class SqlTypeConverter {

	/**
	 * 将Java类型（成员变量类型）转为SQL数据库中存放的类型
	 */
	public String getDBType(Class type) {
		String dbType;
		if (type == Integer.class || type == int.class || type == Long.class
				|| type == long.class) {
			dbType = "INTEGER";
		} else if (type == Double.class || type == double.class
				|| type == Float.class || type == float.class) {
			dbType = "REAL";
		} else if (type == String.class) {
			dbType = "TEXT";
		} else if (type == byte[].class) {
			dbType = "BLOB";
		} else {
			// Java对象(POJO)直接使用Json格式保存
			dbType = "TEXT";
		}
		return dbType;
	}

}
