/*
 * Fills a new Query's selection from an optional condition.
 */
package net.endlessstudio.dbhelper.query;

import sqlite.orm.condition.Condition;

/**
 * Stand-in for the dbhelper library's QueryBuilder: builds a Query from a selection condition,
 * its value passed as a selection argument.
 */
public class QueryBuilder {
	private Condition selection;

	public QueryBuilder selection(Condition condition) {
		this.selection = condition;
		return this;
	}

	public Query create() {
		Query query = new Query();
		if (selection != null) {
			query.selection = selection.getSelection();
			query.selectionArgs = selection.getSelectionArgs();
		}
		return query;
	}
}
