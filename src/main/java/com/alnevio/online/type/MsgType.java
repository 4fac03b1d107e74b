package com.alnevio.online.type;

/** Where a message came from: a single player, the hall group or the team group. */
public enum MsgType {
    USER, HALL, TEAM
}
