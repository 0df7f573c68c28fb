/*
 * Stand-in for the customer-service SDK's MessageDatabase: keeps on the device, per ticket, the
 * id of the last comment the user has seen.
 */
package com.kf5.sdk.feedback.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kf5.sdk.ticket.entity.Message;

public class MessageDatabase {

    private static final String DATABASE_NAME = "kf5_ticket_message.db";
    private static final String TABLE = "kf5_message";
    private static final String ID = "ticket_id";
    private static final String LAST_COMMENT_ID = "last_comment_id";

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    public MessageDatabase(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " TEXT PRIMARY KEY, "
                        + LAST_COMMENT_ID + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void openDatabase() {
        database = helper.getWritableDatabase();
    }

    /** The record of the ticket, or null when there is none. */
    public Message queryOneData(String id) {
        Cursor cursor = database.query(TABLE, null, ID + " = ?", new String[]{id}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Message message = new Message();
            message.setId(cursor.getString(cursor.getColumnIndex(ID)));
            message.setLastCommentId(cursor.getString(cursor.getColumnIndex(LAST_COMMENT_ID)));
            return message;
        } finally {
            cursor.close();
        }
    }

    /** Stores the record, replacing the ticket's earlier one. */
    public void insert(Message message) {
        ContentValues values = new ContentValues();
        values.put(ID, message.getId());
        values.put(LAST_COMMENT_ID, message.getLastCommentId());
        database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
