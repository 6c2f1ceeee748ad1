package com.sk.weichat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sk.weichat.MyApplication;

/**
 * The app's own database. The friend table is filled by the friend sync of the larger app;
 * chat_message holds the messages sent from here.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    private static SQLiteHelper instance;

    private final Context context;

    private SQLiteHelper(Context context) {
        super(context, "weichat.db", null, 1);
        this.context = context;
    }

    /**
     * One helper per application instance.
     */
    public static synchronized SQLiteHelper getInstance() {
        Context app = MyApplication.getInstance();
        if (instance == null || instance.context != app) {
            instance = new SQLiteHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // roomFlag non-zero: a group; roomTalkTime in seconds; groupStatus 1 removed, 2 disbanded,
        // 3 disabled by the service
        db.execSQL("CREATE TABLE friend (ownerId TEXT NOT NULL, userId TEXT NOT NULL, nickName TEXT,"
                + " remarkName TEXT, roomFlag INTEGER DEFAULT 0, roomTalkTime INTEGER DEFAULT 0,"
                + " groupStatus INTEGER DEFAULT 0, PRIMARY KEY (ownerId, userId))");
        db.execSQL("CREATE TABLE chat_message (id INTEGER PRIMARY KEY AUTOINCREMENT, ownerId TEXT NOT NULL,"
                + " friendId TEXT NOT NULL, packetId TEXT, type INTEGER, fromUserId TEXT, fromUserName TEXT,"
                + " toUserId TEXT, objectId TEXT, timeSend REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
