package com.sk.weichat.bean;

import android.text.TextUtils;

/**
 * A friend or, when roomFlag is non-zero, a group, as stored in the local database.
 */
public class Friend {
    private String userId;
    private String nickName;
    private String remarkName;
    private int roomFlag;
    // seconds; the group is muted until then
    private long roomTalkTime;
    // 1 removed from the group, 2 disbanded, 3 disabled by the service
    private int groupStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * The remark name when one is set, else the nick name.
     */
    public String getShowName() {
        return TextUtils.isEmpty(remarkName) ? nickName : remarkName;
    }

    public int getRoomFlag() {
        return roomFlag;
    }

    public void setRoomFlag(int roomFlag) {
        this.roomFlag = roomFlag;
    }

    public long getRoomTalkTime() {
        return roomTalkTime;
    }

    public void setRoomTalkTime(long roomTalkTime) {
        this.roomTalkTime = roomTalkTime;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }
}
