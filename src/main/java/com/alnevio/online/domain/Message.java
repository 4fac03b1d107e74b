/*
 * A plain data holder for one message: private fields, each with a getter and setter that store or
 * return the value unchanged, plus a toString for logging. No setter checks its input, so null
 * types, negative ids and empty content are all kept as given. Until set, ids, time, status and
 * reservedInt are 0, flags are false, and types and strings are null. Nothing is computed from
 * other fields, so related values such as groupId, fromUserId and toUserId must be kept consistent
 * by whoever fills the object.
 */
package com.alnevio.online.domain;

import com.alnevio.online.type.MessageType;
import com.alnevio.online.type.MsgContentType;

/** One message of a user: a chat message, a hint, an ops or a friend-invite message. */
public class Message {
    /**
     * This is separate from fromUserId and toUserId, and none of the three is derived from the
     * others.
     */
    private long userId;
    private MessageType messageType;
    private MsgContentType msgContentType;
    private long msgId;
    private long groupId;
    private long fromUserId;
    private long toUserId;
    private boolean oneSelf;
    private String content;
    private boolean read;
    private boolean playing;
    private long time;
    /**
     * A plain int with no range check; its meaning is set by the code that writes it.
     */
    private int status;
    private boolean singleRead;
    private String reservedIdInfo;
    private boolean built;
    private String reserved;
    private String title;
    private int reservedInt;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public MsgContentType getMsgContentType() {
        return msgContentType;
    }

    public void setMsgContentType(MsgContentType msgContentType) {
        this.msgContentType = msgContentType;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public boolean isOneSelf() {
        return oneSelf;
    }

    public void setOneSelf(boolean oneSelf) {
        this.oneSelf = oneSelf;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSingleRead() {
        return singleRead;
    }

    public void setSingleRead(boolean singleRead) {
        this.singleRead = singleRead;
    }

    public String getReservedIdInfo() {
        return reservedIdInfo;
    }

    public void setReservedIdInfo(String reservedIdInfo) {
        this.reservedIdInfo = reservedIdInfo;
    }

    public boolean isBuilt() {
        return built;
    }

    public void setBuilt(boolean built) {
        this.built = built;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReservedInt() {
        return reservedInt;
    }

    public void setReservedInt(int reservedInt) {
        this.reservedInt = reservedInt;
    }

    @Override
    public String toString() {
        // Prints msgId, both types, sender, receiver, group and content, and prints "null" for any
        // that are unset. Time, status, flags, reservedIdInfo, reserved, title and reservedInt are
        // left out, so two messages that differ only in those print identically.
        return "Message[" + msgId + " " + messageType + " " + msgContentType + " from " + fromUserId + " to " + toUserId + " group " + groupId + ": " + content + "]";
    }
}
