package com.alnevio.online.domain;

public class UserInfo {
    private long sdkUserId;
    private String nickName;

    public long getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(long sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    public String getNickName() {
        return nickName;
    }

    /** Takes the id and nick name of the protocol's user info. */
    public void parseZxin(ZXIN.UserInfo info) {
        this.sdkUserId = info.userId;
        this.nickName = info.nickName;
    }
}
