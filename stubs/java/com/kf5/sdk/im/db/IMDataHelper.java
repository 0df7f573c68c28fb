package com.kf5.sdk.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kf5.sdk.im.entity.Agent;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.entity.Status;
import com.kf5.sdk.system.utils.SPUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the customer-service SDK's chat store on the device: each user's messages (by the
 * phone the SDK knows) and the agents met in the chat.
 */
public class IMDataHelper extends SQLiteOpenHelper {
    private static IMDataHelper instance;
    private final Context app;

    private IMDataHelper(Context app) {
        super(app, "kf5_im.db", null, 1);
        this.app = app;
    }

    /** One helper per application. */
    private static synchronized SQLiteDatabase db(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new IMDataHelper(context.getApplicationContext());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, user TEXT, time_stamp TEXT,"
                + " id INTEGER, type TEXT, message TEXT, created INTEGER, user_id INTEGER, com INTEGER,"
                + " status TEXT, upload TEXT)");
        db.execSQL("CREATE TABLE agents (id INTEGER PRIMARY KEY, photo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void insertMessage(Context context, IMMessage message) {
        ContentValues values = new ContentValues();
        values.put("user", SPUtils.getUserPhone());
        values.put("time_stamp", message.getTimeStamp());
        values.put("type", message.getType());
        values.put("message", message.getMessage());
        values.put("user_id", message.getUserId());
        values.put("com", message.isCom() ? 1 : 0);
        try {
            values.put("upload", message.uploadJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        put(values, message);
        db(context).insert("messages", null, values);
    }

    /** Stores what the server's answer changed: id, time and send state. */
    public static void updateMessage(Context context, IMMessage message) {
        ContentValues values = new ContentValues();
        put(values, message);
        db(context).update("messages", values, "time_stamp = ?", new String[]{message.getTimeStamp()});
    }

    private static void put(ContentValues values, IMMessage message) {
        values.put("id", message.getId());
        values.put("created", message.getCreated());
        values.put("status", message.getStatus().name());
    }

    public static void deleteMessageByTimeStamp(Context context, String timeStamp) {
        db(context).delete("messages", "time_stamp = ?", new String[]{timeStamp});
    }

    /** The user's messages, oldest first; one still sending when the chat closed counts as failed. */
    public static List<IMMessage> getMessages(Context context) {
        List<IMMessage> list = new ArrayList<>();
        Cursor c = db(context).query("messages", null, "user = ?", new String[]{SPUtils.getUserPhone()},
                null, null, "_id");
        try {
            while (c.moveToNext()) {
                Status status = Status.valueOf(c.getString(c.getColumnIndex("status")));
                list.add(new IMMessage(c.getLong(c.getColumnIndex("id")), c.getString(c.getColumnIndex("type")),
                        c.getString(c.getColumnIndex("message")), c.getLong(c.getColumnIndex("created")),
                        c.getInt(c.getColumnIndex("user_id")), c.getInt(c.getColumnIndex("com")) == 1,
                        status == Status.SENDING ? Status.FAILED : status, c.getString(c.getColumnIndex("time_stamp")),
                        IMMessage.uploadFromJson(c.getString(c.getColumnIndex("upload")))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return list;
    }

    public static void saveAgent(Context context, Agent agent) {
        ContentValues values = new ContentValues();
        values.put("id", agent.getId());
        values.put("photo", agent.getPhoto());
        db(context).insertWithOnConflict("agents", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The agent with this id; one with no photo when the chat never met it. */
    public static Agent getAgent(Context context, int id) {
        Cursor c = db(context).query("agents", null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (c.moveToFirst()) {
                return new Agent(id, c.getString(c.getColumnIndex("photo")));
            }
            return new Agent(id, "");
        } finally {
            c.close();
        }
    }
}
