/*
 * Process-wide single SQLiteOpenHelper for the dbhelper.db file at version 1. Its create and
 * upgrade hooks are empty because each BaseDao creates and extends its own table.
 */
package sqlite.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	/**
	 * Keeps the Context from the first call; later calls ignore the context they pass.
	 */
	private static DbHelper instance;
	private static int version = 1;

	public static synchronized DbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbHelper(context);
		}
		return instance;
	}

	private DbHelper(Context context) {
		super(context, "dbhelper.db", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
