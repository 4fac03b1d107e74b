/*
 * Builds nine static int tables, one per ZXIN enum, each indexed by a constant's ordinal and
 * holding a small case number that starts at 1. The static initializer runs once, when the class
 * is first used, and fills the tables in the order they are declared. Any slot left untouched
 * keeps the default 0, which marks a constant with no case number. Each store is guarded on its
 * own, so a missing constant leaves the rest of its table and all later tables filled.
 */
package com.alnevio.correspondence.client;

import ZXIN.CMD;
import ZXIN.GameDataCmd;
import ZXIN.GroupCmd;
import ZXIN.GroupMsgType;
import ZXIN.MSGTYPE;
import ZXIN.RegCmd;
import ZXIN.RelationListCmd;
import ZXIN.SearchCMD;
import ZXIN.UserInfoOpCmd;

/** ZXIN枚举在switch中使用的序号映射表*/
class CommandSwitchMap {
	/**
	 * Sized from values().length, so every ordinal of the enum loaded at runtime is a valid index.
	 * This table is created at its declaration; the other eight are created inside the static
	 * block.
	 */
	static final int[] $SwitchMap$ZXIN$SearchCMD = new int[SearchCMD.values().length];
	/**
	 * Blank final: assigned exactly once in the static block below, before the first store into
	 * it.
	 */
	static final int[] $SwitchMap$ZXIN$UserInfoOpCmd;
	static final int[] $SwitchMap$ZXIN$RelationListCmd;
	static final int[] $SwitchMap$ZXIN$GameDataCmd;
	static final int[] $SwitchMap$ZXIN$GroupCmd;
	static final int[] $SwitchMap$ZXIN$RegCmd;
	static final int[] $SwitchMap$ZXIN$GroupMsgType;
	static final int[] $SwitchMap$ZXIN$MSGTYPE;
	static final int[] $SwitchMap$ZXIN$CMD;

	static {
		// One try per constant. If the loaded SearchCMD class lacks this constant, the
		// NoSuchFieldError is swallowed and that slot stays 0, so class initialization does not
		// fail.
		try {
			$SwitchMap$ZXIN$SearchCMD[SearchCMD.SCSEARCHUSERNICKNAME.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		// Created just before its own entries are stored. Moving this assignment after a store
		// into the same table would not compile, because a blank final cannot be read before it is
		// assigned.
		$SwitchMap$ZXIN$UserInfoOpCmd = new int[UserInfoOpCmd.values().length];
		try {
			// Example: if UISSCSELECTUSERINFO had ordinal 4, slot 4 would hold 1. Any
			// UserInfoOpCmd constant not listed here reads back as 0.
			$SwitchMap$ZXIN$UserInfoOpCmd[UserInfoOpCmd.UISSCSELECTUSERINFO.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$UserInfoOpCmd[UserInfoOpCmd.UISSCUPDATEUSERINFO.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		// Eight RelationListCmd constants get the codes 1 through 8 in the order listed here,
		// whatever their ordinals are.
		$SwitchMap$ZXIN$RelationListCmd = new int[RelationListCmd.values().length];
		try {
			$SwitchMap$ZXIN$RelationListCmd[RelationListCmd.CMDSCInviteFriend.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$RelationListCmd[RelationListCmd.CMDSCDoAddFriend.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$RelationListCmd[RelationListCmd.CMDSCDelFriend.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$RelationListCmd[RelationListCmd.CMDSCAdd2BlackList.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$RelationListCmd[RelationListCmd.CMDSCDelFromBlackList.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$RelationListCmd[RelationListCmd.CMDSCQueryRelationList.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$RelationListCmd[RelationListCmd.CMDSCRefuseFriend.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$RelationListCmd[RelationListCmd.CMDSCGetRecmdFrdInfo.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		// Five GameDataCmd constants get the codes 1 through 5.
		$SwitchMap$ZXIN$GameDataCmd = new int[GameDataCmd.values().length];
		try {
			$SwitchMap$ZXIN$GameDataCmd[GameDataCmd.GDSCUPDATEGAMEDATA.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GameDataCmd[GameDataCmd.GDSCGETFRDRANKLIST.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GameDataCmd[GameDataCmd.GDSCGETGAMERANKLIST.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GameDataCmd[GameDataCmd.GDSCRCMDFRD.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GameDataCmd[GameDataCmd.GDSCRCMDRELATEDFRD.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		// Twelve GroupCmd constants get the codes 1 through 12. Codes are unique only within one
		// table; every table starts again at 1, so a code has meaning only together with its
		// table.
		$SwitchMap$ZXIN$GroupCmd = new int[GroupCmd.values().length];
		try {
			$SwitchMap$ZXIN$GroupCmd[GroupCmd.GROUPSCCREATE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupCmd[GroupCmd.GROUPSCREMOVE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupCmd[GroupCmd.GROUPSCINVITE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupCmd[GroupCmd.GROUPSCEXIT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupCmd[GroupCmd.GROUPSCSHIELD.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupCmd[GroupCmd.GROUPSCQUERY.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupCmd[GroupCmd.GROUPSCQUERYSINGLE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupCmd[GroupCmd.GROUPSCRENAME.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupCmd[GroupCmd.GROUPSCJOIN.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupCmd[GroupCmd.GROUPSCKICK.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupCmd[GroupCmd.GROUPSCCHGIMG.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupCmd[GroupCmd.GROUPSCQUERYGAMEMUTI.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		// Three RegCmd constants get the codes 1 through 3; every other RegCmd slot stays 0.
		$SwitchMap$ZXIN$RegCmd = new int[RegCmd.values().length];
		try {
			$SwitchMap$ZXIN$RegCmd[RegCmd.REGSCGETCTALKLOGINUUID.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$RegCmd[RegCmd.REGSCGETCTALKINNERID.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$RegCmd[RegCmd.REGSCBATCHGETINNERIDS.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		// Seven GroupMsgType constants get the codes 1 through 7.
		$SwitchMap$ZXIN$GroupMsgType = new int[GroupMsgType.values().length];
		try {
			$SwitchMap$ZXIN$GroupMsgType[GroupMsgType.GROUPREMOVE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupMsgType[GroupMsgType.GROUPMSGINVITE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupMsgType[GroupMsgType.GROUPMSGJOIN.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupMsgType[GroupMsgType.GROUPMSGEXIT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupMsgType[GroupMsgType.GROUPUPDATE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupMsgType[GroupMsgType.GROUPMSGRENAME.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$GroupMsgType[GroupMsgType.GROUPMSGCHGIMG.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		// Ten MSGTYPE constants get the codes 1 through 10.
		$SwitchMap$ZXIN$MSGTYPE = new int[MSGTYPE.values().length];
		try {
			$SwitchMap$ZXIN$MSGTYPE[MSGTYPE.MSGSTRING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$MSGTYPE[MSGTYPE.MSGSTREAM.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$MSGTYPE[MSGTYPE.MSGGRPNTF.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$MSGTYPE[MSGTYPE.MSGSYSNTF.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$MSGTYPE[MSGTYPE.MSGDNMCNTF.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$MSGTYPE[MSGTYPE.MSGNETFRIENDNTF.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$MSGTYPE[MSGTYPE.MSGUISNTF.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$MSGTYPE[MSGTYPE.MSGANCENTF.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$MSGTYPE[MSGTYPE.MSGMGKEXPR.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$MSGTYPE[MSGTYPE.MSGFORUMNTF.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		// This is the last table filled, with fourteen CMD constants coded 1 through 14.
		$SwitchMap$ZXIN$CMD = new int[CMD.values().length];
		try {
			$SwitchMap$ZXIN$CMD[CMD.CMDSCLogin.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$CMD[CMD.CMDSCSendMsg.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$CMD[CMD.CMDSCPushMsg.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$CMD[CMD.CMDSCGroupOp.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$CMD[CMD.CMDSCFriendListOp.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$CMD[CMD.CMDSCGameDataOp.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$CMD[CMD.CMDCSAckMsg.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$CMD[CMD.CMDSCUserInfoOp.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$CMD[CMD.CMDSCSearchOp.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$CMD[CMD.CMDSCKeyError.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$CMD[CMD.CMDSCSysError.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$CMD[CMD.CMDSCReLogin.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$ZXIN$CMD[CMD.CMDSCRegLogin.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			// Once this store has run, the class is initialized and no table is reassigned. The
			// final modifier fixes only the array references, so the stored values stay as set
			// only while no code in the package writes into the arrays.
			$SwitchMap$ZXIN$CMD[CMD.CMDSCHello.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
	}
}
