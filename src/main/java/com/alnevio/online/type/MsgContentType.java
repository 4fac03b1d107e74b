/*
 * Kinds of message content: text, picture, voice and GIF.
 */
package com.alnevio.online.type;

public enum MsgContentType {
    TEXT, PIC, VOICE, GIF
}
