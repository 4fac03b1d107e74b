package com.alnevio.online.extendlib.correspondence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alnevio.correspondence.utils.Utils;
import com.alnevio.online.domain.Message;
import com.alnevio.online.type.MessageType;
import com.alnevio.online.type.MsgContentType;

/**
 * The stored messages of each user (sdk_user_id), one row a message.
 */
class MessageSqLiteHelper extends SQLiteOpenHelper {

    /** Each user has a database of its own. */
    MessageSqLiteHelper(Context context, long sdkUserId) {
        super(context, "alnevio_messages_" + sdkUserId + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message (sdk_user_id INTEGER, msg_id INTEGER, message_type TEXT, content_type TEXT,"
            + " group_id INTEGER, from_user_id INTEGER, to_user_id INTEGER, one_self INTEGER, content TEXT, is_read INTEGER,"
            + " time INTEGER, status INTEGER, single_read INTEGER, reserved_id_info TEXT, built INTEGER, reserved TEXT,"
            + " title TEXT, reserved_int INTEGER, PRIMARY KEY (sdk_user_id, msg_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts the message, or replaces the one with its id. */
    void putData(long sdkUserId, Message m) {
        ContentValues v = new ContentValues();
        v.put("sdk_user_id", sdkUserId);
        v.put("msg_id", m.getMsgId());
        v.put("message_type", String.valueOf(m.getMessageType()));
        v.put("content_type", String.valueOf(m.getMsgContentType()));
        v.put("group_id", m.getGroupId());
        v.put("from_user_id", m.getFromUserId());
        v.put("to_user_id", m.getToUserId());
        v.put("one_self", m.isOneSelf());
        v.put("content", m.getContent());
        v.put("is_read", m.isRead());
        v.put("time", m.getTime());
        v.put("status", m.getStatus());
        v.put("single_read", m.isSingleRead());
        v.put("reserved_id_info", m.getReservedIdInfo());
        v.put("built", m.isBuilt());
        v.put("reserved", m.getReserved());
        v.put("title", m.getTitle());
        v.put("reserved_int", m.getReservedInt());
        getWritableDatabase().insertWithOnConflict("message", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    boolean hasData(long sdkUserId, long msgId) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "message", "sdk_user_id=? AND msg_id=?",
            new String[]{String.valueOf(sdkUserId), String.valueOf(msgId)}) > 0;
    }

    /** Deletes the ops messages of the chat with the target. */
    void deleteOpsMessage(long sdkUserId, long targetSid, boolean built) {
        getWritableDatabase().delete("message", "sdk_user_id=? AND message_type=? AND from_user_id=? AND built=?",
            new String[]{String.valueOf(sdkUserId), MessageType.OPS.name(), String.valueOf(targetSid), built ? "1" : "0"});
    }

    /** Stores and returns a new ops message of the chat with the target. */
    Message createChatMsgOps(int status, long sdkUserId, long targetSid, boolean built, long time) {
        Message m = new Message();
        m.setUserId(sdkUserId);
        m.setMsgId(Utils.createMsgID(targetSid));
        m.setMessageType(MessageType.OPS);
        m.setMsgContentType(MsgContentType.TEXT);
        m.setFromUserId(targetSid);
        m.setToUserId(sdkUserId);
        m.setStatus(status);
        m.setBuilt(built);
        m.setTime(time);
        putData(sdkUserId, m);
        return m;
    }

    int getUnReadInviteMessageNum(long sdkUserId) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "message", "sdk_user_id=? AND message_type=? AND is_read=0",
            new String[]{String.valueOf(sdkUserId), MessageType.INVITE.name()});
    }

    /** The friend-invite message from the user, or null. */
    Message findInviteMessage(long sdkUserId, long userId) {
        try (Cursor c = getReadableDatabase().query("message", null, "sdk_user_id=? AND message_type=? AND from_user_id=?",
            new String[]{String.valueOf(sdkUserId), MessageType.INVITE.name(), String.valueOf(userId)}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            Message m = new Message();
            m.setUserId(sdkUserId);
            m.setMsgId(c.getLong(c.getColumnIndexOrThrow("msg_id")));
            m.setMessageType(MessageType.INVITE);
            m.setMsgContentType(MsgContentType.valueOf(c.getString(c.getColumnIndexOrThrow("content_type"))));
            m.setFromUserId(userId);
            m.setToUserId(c.getLong(c.getColumnIndexOrThrow("to_user_id")));
            m.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            m.setRead(c.getInt(c.getColumnIndexOrThrow("is_read")) != 0);
            m.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
            m.setBuilt(c.getInt(c.getColumnIndexOrThrow("built")) != 0);
            m.setReservedInt(c.getInt(c.getColumnIndexOrThrow("reserved_int")));
            return m;
        }
    }
}
