package com.alnevio.online.type;

/** The state of a friend-invite message, kept in its reservedInt. */
public enum FriendInvite {
    FRIEND_INVITE(1), FRIEND_INVITE_AGREED(2);

    private final int type;

    FriendInvite(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
