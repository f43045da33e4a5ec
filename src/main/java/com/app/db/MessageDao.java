package com.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.AAHLApplication;
import com.app.model.Message;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat messages kept on the phone, a row each: the member it is with, its time, its send type
 * and the message itself as JSON. Each call opens the database and closes it again.
 */
public class MessageDao {

    private static final MessageDao instance = new MessageDao();
    private final Gson gson = new Gson();

    public static MessageDao getInstance() {
        return instance;
    }

    private SQLiteDatabase open() {
        return new Helper(AAHLApplication.getInstance()).getWritableDatabase();
    }

    /**
     * The conversation with this member, oldest first.
     */
    public ArrayList<Message> getMessages(String memberId) {
        ArrayList<Message> messages = new ArrayList<Message>();
        SQLiteDatabase db = open();
        try {
            Cursor cursor = db.rawQuery("SELECT json, sendType FROM message WHERE memberId = ? ORDER BY time",
                    new String[]{memberId});
            while (cursor.moveToNext()) {
                Message message = gson.fromJson(cursor.getString(0), Message.class);
                message.setSendType(cursor.getInt(1));
                messages.add(message);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return messages;
    }

    /**
     * Keeps the messages of this member's conversation; one kept already stays as it is.
     */
    public void saveMessages(String memberId, List<Message> messages) {
        SQLiteDatabase db = open();
        try {
            for (Message message : messages) {
                ContentValues values = new ContentValues();
                values.put("id", message.getId());
                values.put("memberId", memberId);
                values.put("time", message.getTime());
                values.put("sendType", message.getSendType());
                values.put("json", gson.toJson(message));
                db.insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } finally {
            db.close();
        }
    }

    public void updateSendType(String id, int sendType) {
        SQLiteDatabase db = open();
        try {
            ContentValues values = new ContentValues();
            values.put("sendType", sendType);
            db.update("message", values, "id = ?", new String[]{id});
        } finally {
            db.close();
        }
    }

    /**
     * The message kept under id was sent: the server's copy takes its place, marked sent.
     */
    public void replace(String id, String memberId, Message sent) {
        SQLiteDatabase db = open();
        try {
            db.delete("message", "id = ?", new String[]{id});
        } finally {
            db.close();
        }
        sent.setSendType(2);
        List<Message> messages = new ArrayList<Message>();
        messages.add(sent);
        saveMessages(memberId, messages);
    }

    static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "message.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE message (id TEXT PRIMARY KEY, memberId TEXT, time INTEGER, sendType INTEGER, json TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
