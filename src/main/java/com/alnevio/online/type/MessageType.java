/*
 * Kinds of message, as five plain constants with no extra data.
 */
package com.alnevio.online.type;

public enum MessageType {
    CHAT, SYSTEM, HINT, OPS, INVITE
}
