/*
 * Plain field holder; getHavingSql always returns null.
 */
package net.endlessstudio.dbhelper.query;

/**
 * Stand-in for the dbhelper library's Query: the arguments of one SQLiteDatabase.query call, as
 * sqlite.orm.BaseDao reads them. A null member leaves that part of the query out.
 */
public class Query {
	public String[] columns;
	public String selection;
	public String[] selectionArgs;
	public String groupBy;
	public String orderBy;
	public String limit;

	/** The builder sets no HAVING clause. */
	public String getHavingSql() {
		return null;
	}
}
