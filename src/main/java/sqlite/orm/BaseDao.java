/*
 * Generic data access for entity tables that converts between objects and rows through reflection,
 * on the one database shared through DbHelper. The constructor runs updateDatabase. If a
 * full-table query fails, it creates the table; otherwise it adds an ALTER TABLE column for each
 * @Column field whose name the table lacks. Reads pass a Query to getCursor, and DbItemCreator
 * then builds one entity per row. Writes go through ContentValuesCreator, which leaves out _id, so
 * the database assigns the key on insert and update and delete match rows by it. Subclasses supply
 * the entity class and the table name.
 */
package sqlite.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.endlessstudio.dbhelper.query.Query;
import net.endlessstudio.dbhelper.query.QueryBuilder;
import sqlite.orm.condition.Condition;
import sqlite.orm.entity.Entity;

public abstract class BaseDao<T extends Entity> {

	/**
	 * 主键的字段名称
	 */
	public static final String PRIMARY_KEY_NAME = "_id";
	/**
	 * log标签
	 */
	public static final String TAG = "DataDB";
	private Context context;
	/**
	 * updateDatabase runs inside the constructor, before any setter can be called, so table
	 * creation and column additions always use these default helpers; a replacement set later only
	 * affects reads and writes.
	 */
	private DbItemCreator dbItemCreator = new DbItemCreator();
	private ContentValuesCreator contentValuesCreator = new ContentValuesCreator();
	private SqlTypeConverter sqlTypeConverter = new SqlTypeConverter();
	private ColumnDefGenerator columnDefGenerator = new ColumnDefGenerator();

	public BaseDao(Context context) {
		this.context = context;
		// This runs inside the super constructor, so a subclass's getTableName and getItemClass
		// must not depend on the subclass's own fields, which are not yet set at this point.
		updateDatabase();
	}

	/**
	 * An empty cursor is already after last once moveToFirst is called, so no rows give an empty
	 * list.
	 */
	private List<T> get(Cursor cursor) {
		cursor.moveToFirst();
		List<T> data = new ArrayList<T>();
		while (!cursor.isAfterLast()) {
			T t = (T) dbItemCreator.createItem(cursor, getItemClass(),
					getDBItemFields());
			data.add(t);
			cursor.moveToNext();
		}
		return data;
	}

	/**
	 * 获取存储在数据库中的成员变量定义
	 */
	private Field[] getDBItemFields() {
		return Entity.getFields(getItemClass());
	}

	/**
	 * 字段名（成员变量名）对应的DB名，默认为相同的名称
	 * 
	 * @param fieldName
	 *            成员变量名
	 */
	private String getFieldColumnName(String fieldName) {
		return fieldName;
	}

	/**
	 * 1.创建数据库（仅第1次执行）
	 * 
	 * 2.根据反射的结果判断是否有字段改动
	 */
	private void updateDatabase() {
		final SQLiteDatabase db = getDB();
		Cursor cursor;
		try {
			// The query throws when the table does not exist. The catch takes that as the cue to
			// run CREATE TABLE and skips the column check, since a new table already matches the
			// class.
			cursor = db.query(this.getTableName(), null, null, null, null,
					null, null);
		} catch (Exception e) {
			Log.i(TAG, "DB not created, create one");
			getDB().execSQL(getCreateTableSql());
			return;
		}
		
		//class中定义的变量
		Field[] declaredFields = getDBItemFields();
		
		//DB中有的变量
		List<String> allColumns = new ArrayList<>();
		// These are the columns the table has right now, including _id.
		String[] allColumnArray = cursor.getColumnNames();
		for (String tempColumn : allColumnArray) {
			allColumns.add(tempColumn);
		}
		cursor.close();

		// Pairs a column name with its SQL type; toString formats the log line of new columns.
		class ColumnDefinition {
			String name;
			String type;

			ColumnDefinition(String name, String type) {
				this.name = name;
				this.type = type;
			}

			@Override
			public String toString() {
				return String.format("%s: %s", name, type);
			}
		}
		
		//新的字段列表
		List<ColumnDefinition> newColumns = new ArrayList<>();

		//class中的变量列表
		List<ColumnDefinition> declaredColumns = new ArrayList<>();

		for (Field field : declaredFields) {
			// An annotated _id field also lands here, but the table always has _id, so it is never
			// added again.
			if (field.getAnnotation(Column.class) != null) {
				String name = getFieldColumnName(field.getName());
				String type = this.sqlTypeConverter.getDBType(field.getType());

				ColumnDefinition columnDefinition = new ColumnDefinition(name,
						type);

				declaredColumns.add(columnDefinition);
			}
		}
		
		for (ColumnDefinition columnDef : declaredColumns) {
			// Matching is by exact name, and columns are only ever added. For example, with fields
			// name and age and a table holding _id and name, only "age INTEGER" is added.
			if (!allColumns.contains(columnDef.name)) {
				newColumns.add(columnDef);
			}
		}

		if (newColumns.size() > 0) {
			Log.i(TAG, "New columns found: " + Arrays.toString(newColumns.toArray()));
			for (ColumnDefinition columnDef : newColumns) {
				String sql = String.format("ALTER TABLE %s ADD COLUMN %s;",
						getTableName(),
						columnDefGenerator.generate(columnDef.name, columnDef.type));
				Log.i(TAG, "Alter table: " + sql);
				getDB().execSQL(sql);
			}
			// Reopen: the connection's cached "SELECT *" would still give the old columns.
			DbHelper.getInstance(getContext()).close();
		}
	}

	/**
	 * 清除所有记录，用于更新数据
	 */
	public void clear() {
		// A null where clause deletes every row in the table; the log shows how many rows were
		// removed.
		Log.i(TAG, "CLear count: " + getDB().delete(getTableName(), null, null));
	}

	public void delete(T item) {
		String where = BaseDao.PRIMARY_KEY_NAME + "=?";
		Log.i(TAG, "Delete count: "
				+ getDB().delete(getTableName(), where,
						new String[] { String.valueOf(item.get_id()) }));
	}

	/**
	 * 删除前需要确保对象中已经有_id字段
	 * 
	 * @param items
	 *            要删除的对象
	 */
	public void delete(List<T> items) {
		SQLiteDatabase db = getDB();
		// Each delete(t) gets the database from the same singleton helper, so every delete joins
		// this transaction. If one throws, endTransaction runs without success and none of the
		// deletes are kept.
		db.beginTransaction();
		try {
			for (T t : items) {
				delete(t);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 获取所有记录
	 */
	public List<T> get() {
		// The cast picks the Query overload, and a null query returns every row.
		return get((Query) null);
	}

	/**
	 * 获取指定查询对应的结果
	 * 
	 * @param query
	 *            查询的条件，如果为null就获得所有记录
	 */
	public List<T> get(Query query) {
		Cursor cursor = getCursor(query);
		List<T> items = get(cursor);
		cursor.close();
		return items;
	}

	public Context getContext() {
		return context;
	}

	public String getCreateTableSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ");
		builder.append(getTableName());
		builder.append(" (");

		// _id always comes first, and an annotated _id field is skipped below so it is not
		// declared twice. For example, fields name (String) and score (double) give "CREATE TABLE
		// t (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, score REAL);".
		builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		Field[] fields = getDBItemFields();
		boolean first = true;
		for (Field field : fields) {
			// 非DB字段
			if (field.getAnnotation(Column.class) == null) {
				continue;
			}
			// 主键特殊处理
			if (PRIMARY_KEY_NAME.equals(field.getName())) {
				continue;
			}
			// The flag puts a comma only between column definitions.
			if (!first) {
				builder.append(", ");
			}
			first = false;
			String name = field.getName();
			String typeName = sqlTypeConverter.getDBType(field.getType());
			builder.append(columnDefGenerator.generate(name, typeName));
		}
		builder.append(");");
		Log.i(TAG, "Create table sql: " + builder.toString());
		return builder.toString();
	}

	/**
	 * 根据查询参数获取对应的cursor
	 */
	public Cursor getCursor(Query query) {
		SQLiteDatabase db = getDB();
		String tableName = getTableName();
		if (query != null) {
			return db.query(tableName, query.columns,
					query.selection, query.selectionArgs,
					query.groupBy, query.getHavingSql(),
					query.orderBy, query.limit);
		} else {
			return db.query(tableName, null, null, null, null, null, null);
		}
	}

	protected SQLiteDatabase getDB() {
		// Every DAO goes through the singleton helper, so all tables live in the one dbhelper.db
		// file.
		return DbHelper.getInstance(getContext()).getWritableDatabase();
	}

	/**
	 * 获取数据类的class，用于java对象与数据库记录的自动转化
	 */
	protected abstract Class<T> getItemClass();

	/**
	 * 存放数据库的表名
	 */
	public abstract String getTableName();

	public T insert(T item) {
		SQLiteDatabase db = getDB();
		ContentValues contentValues = contentValuesCreator.create(
				PRIMARY_KEY_NAME, item, getDBItemFields());
		// insertOrThrow throws on failure instead of returning -1. The new row id is written back
		// into the item so that later update and delete calls can find the row.
		long id = db.insertOrThrow(getTableName(), null, contentValues);
		item.set_id(id);
		Log.i(TAG, "Insert result: " + id);
		return item;
	}

	public void setColumnDefGenerator(ColumnDefGenerator columnDefGenerator) {
		this.columnDefGenerator = columnDefGenerator;
	}

	public void setContentValuesCreator(
			ContentValuesCreator contentValuesCreator) {
		this.contentValuesCreator = contentValuesCreator;
	}

	public void setDbItemCreator(DbItemCreator dbItemCreator) {
		this.dbItemCreator = dbItemCreator;
	}

	public void setSqlTypeConverter(SqlTypeConverter sqlTypeConverter) {
		this.sqlTypeConverter = sqlTypeConverter;
	}

	/**
	 * 更新已有的项目
	 */
	public void update(T item) {
		SQLiteDatabase db = getDB();
		ContentValues contentValues = contentValuesCreator.create(
				PRIMARY_KEY_NAME, item, getDBItemFields());
		String where = BaseDao.PRIMARY_KEY_NAME + "=?";
		// Every mapped column is rewritten from the item, and the row is matched by the item's
		// _id.
		int effectCount = db.update(getTableName(), contentValues, where,
				new String[] { String.valueOf(item.get_id()) });
		Log.i(TAG, "Update count: " + effectCount);
	}

	/**
	 * 更新或插入一个项目
	 */
	public void updateOrInsert(T item) {
		boolean shouldUpdate = false;
		// A negative id is taken as never stored. Otherwise the id is looked up first: an item
		// with id 5 whose row was deleted is inserted again and gets a new id.
		if (item.get_id() >= 0) {
			List<T> exists = get(new QueryBuilder().selection(
					new Condition(BaseDao.PRIMARY_KEY_NAME, item.get_id()))
					.create());
			shouldUpdate = exists.size() > 0;
		}
		if (shouldUpdate) {
			update(item);
		} else {
			insert(item);
		}
	}
}
