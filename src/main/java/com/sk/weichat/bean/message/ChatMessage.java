/*
 * Data holder for one chat message: its type, sender id and name, receiver id, a payload in
 * objectId, a packet id and the send time.
 */
package com.sk.weichat.bean.message;

/**
 * A chat message. type 87 is a share; objectId then carries the shared JSON.
 */
public class ChatMessage {
    /**
     * A plain int code; 87 is the only value whose meaning this class defines.
     */
    private int type;
    private String fromUserId;
    private String fromUserName;
    private String toUserId;
    private String objectId;
    private String packetId;
    // seconds
    private double doubleTimeSend;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public double getDoubleTimeSend() {
        return doubleTimeSend;
    }

    public void setDoubleTimeSend(double doubleTimeSend) {
        this.doubleTimeSend = doubleTimeSend;
    }
}
