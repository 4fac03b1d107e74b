/*
 * Holds three int tables, one per enum. Each table is indexed by a constant's ordinal and holds a
 * case number counting up from 1. Each table is sized to its enum's values() length and filled
 * once, in the static block, when the class loads. Constants not listed keep 0, which matches no
 * numbered case. Each store catches NoSuchFieldError, so if the enum at run time lacks that
 * constant, only that entry is skipped and loading still succeeds.
 */
package com.alnevio.online.extendlib.correspondence;

import ZXIN.RelationMsgType;
import ZXIN.STMTYPE;

import com.alnevio.online.type.MsgContentType;

// Ordinal lookup tables used by switches over these enums
class EnumSwitchMaps {

    static final int[] $SwitchMap$ZXIN$STMTYPE = new int[STMTYPE.values().length];

    /**
     * A final static field with no initializer, so it must be assigned exactly once in the static
     * block below.
     */
    static final int[] $SwitchMap$ZXIN$RelationMsgType;

    static final int[] $SwitchMap$com$alnevio$online$type$MsgContentType;

    static {
        try {
            // For example, STREAMPTT's slot holds 1 whatever its ordinal is, and STREAMZIPH's slot
            // holds 4.
            $SwitchMap$ZXIN$STMTYPE[STMTYPE.STREAMPTT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ZXIN$STMTYPE[STMTYPE.STREAMGRF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ZXIN$STMTYPE[STMTYPE.STREAMPIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ZXIN$STMTYPE[STMTYPE.STREAMZIPH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$ZXIN$RelationMsgType = new int[RelationMsgType.values().length];

        try {
            $SwitchMap$ZXIN$RelationMsgType[RelationMsgType.FriendMsgAddBlackList.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ZXIN$RelationMsgType[RelationMsgType.FriendMsgAddFriend.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ZXIN$RelationMsgType[RelationMsgType.FriendMsgDelFriend.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$com$alnevio$online$type$MsgContentType = new int[MsgContentType.values().length];

        try {
            $SwitchMap$com$alnevio$online$type$MsgContentType[MsgContentType.PIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$alnevio$online$type$MsgContentType[MsgContentType.VOICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$alnevio$online$type$MsgContentType[MsgContentType.TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
