package sqlite.orm.entity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sqlite.orm.Column;

/**
 * 数据库记录的基类：带有主键_id，未插入前为负数
 */
public class Entity {

	@Column
	private long _id = -1;

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	/**
	 * 类及其父类的成员变量（含_id），已设为可访问，供创建器直接读写
	 */
	public static Field[] getFields(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields.toArray(new Field[fields.size()]);
	}
}
