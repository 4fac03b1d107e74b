package com.alnevio.correspondence.client.type;

/** Flags a message carries to the server. */
public enum MsgInfoFlag {
    MSG_TEAM_ID(1);

    private final int value;

    MsgInfoFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
