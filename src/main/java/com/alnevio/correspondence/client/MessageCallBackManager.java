/*
 * Keeps a concurrent map from sequence number to waiting callback. MessageSender registers each
 * request through waitFor; dispatch, on the reader thread, removes the entry and answers it; send
 * errors and disconnects remove it and fail it. Callbacks are plain Objects, so answer and fail
 * choose the method to call by testing the object against each listener interface in a fixed
 * order. Every path out of the map removes the entry first, so a callback stored there hears at
 * most one result through it.
 */
package com.alnevio.correspondence.client;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGetBatchCTalkInnerIDListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoFromGameListener;
import com.alnevio.correspondence.interfaces.OnGetRecommendFriendsListener;
import com.alnevio.correspondence.interfaces.OnGetUserAllFriendsListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import ZXIN.SCLogin;
import ZXIN.SCRelationListQuery;
import ZXIN.UserInfo;

/**
 * Hands each answer to the callback that waits for its number, and every package the server sends to
 * the push listener.
 */
public class MessageCallBackManager {
	/**
	 * Keys are sequence numbers; only non-null callbacks are stored.
	 */
	private final Map<Integer, Object> waiting = new ConcurrentHashMap<>();
	/**
	 * ChatManager sets this before connecting. It receives every dispatched package, answers as
	 * well as pushes.
	 */
	private Consumer<ZXIN.Package> pushListener;

	public void setPushListener(Consumer<ZXIN.Package> pushListener) {
		this.pushListener = pushListener;
	}

	/**
	 * A null callback is not stored, so its answer reaches only the push listener.
	 */
	void waitFor(int seq, Object callBack) {
		if (callBack != null) {
			waiting.put(seq, callBack);
		}
	}

	void fail(int seq, String errMsg, ErrCode errCode) {
		// Removing first means a late answer carrying the same seq finds nothing and is dropped.
		Object callBack = waiting.remove(seq);
		if (callBack != null) {
			fail(callBack, errMsg, errCode);
		}
	}

	/**
	 * Drops the waiting callbacks without calling any of them.
	 */
	public void stop() {
		waiting.clear();
	}

	/** Fails every request that still waits for its answer. */
	public void onDisConnectionCallBack(boolean senderReady) {
		// A ConcurrentHashMap key set may be iterated while fail removes entries. senderReady only
		// chooses which error text is sent.
		for (Integer seq : waiting.keySet()) {
			fail(seq, senderReady ? "连接已断开" : "发送线程未就绪", ErrCode.SEND_FAILED);
		}
	}

	void dispatch(ZXIN.Package p) {
		if (pushListener != null) {
			pushListener.accept(p);
		}
		// The case values come from CommandSwitchMap's table looked up by the command's ordinal,
		// not from the ordinal itself; every command outside the three listed cases is handled as
		// an answer.
		switch (CommandSwitchMap.$SwitchMap$ZXIN$CMD[p.command.ordinal()]) {
			case 3: // pushed messages and notices
			case 12: // re-login order
			case 14: // hello
				break;
			default:
				// The callback is matched by seq, so an answer finds its request however the
				// answers are ordered.
				Object callBack = waiting.remove(p.seq);
				if (callBack != null && p.errCode != null) {
					// errCode must be the name of an ErrCode constant, or valueOf throws on the
					// reader thread.
					fail(callBack, p.errMsg, ErrCode.valueOf(p.errCode));
				} else if (callBack != null) {
					answer(callBack, p);
				}
		}
	}

	/**
	 * The first matching interface wins if an object implements several. CallBack gets no data, a
	 * send listener gets only the time, the group listener gets p.groupId, and the rest cast
	 * p.body.
	 */
	private static void answer(Object callBack, ZXIN.Package p) {
		if (callBack instanceof CallBack) {
			((CallBack) callBack).onSucceed();
		} else if (callBack instanceof OnSendMsgResultListener) {
			((OnSendMsgResultListener) callBack).onSucceed(p.time);
		} else if (callBack instanceof OnLoginListener) {
			((OnLoginListener) callBack).onLoginSucceed((SCLogin) p.body, p.time);
		} else if (callBack instanceof OnGetGroupInfoFromGameListener) {
			((OnGetGroupInfoFromGameListener) callBack).onGetGrpFromGameSucceed(p.groupId);
		} else if (callBack instanceof OnGetBatchCTalkInnerIDListener) {
			((OnGetBatchCTalkInnerIDListener) callBack).onGetBatchCTalkInnerSucceed((long[]) p.body);
		} else if (callBack instanceof OnGetUserAllFriendsListener) {
			((OnGetUserAllFriendsListener) callBack).onSucceed((SCRelationListQuery) p.body);
		} else if (callBack instanceof OnGetRecommendFriendsListener) {
			((OnGetRecommendFriendsListener) callBack).onSucceed((UserInfo[]) p.body);
		}
	}

	/**
	 * Public and static, so ChatManager can fail a callback that was never registered. Null or
	 * unknown callback types are ignored without error.
	 */
	public static void fail(Object callBack, String errMsg, ErrCode errCode) {
		if (callBack instanceof CallBack) {
			((CallBack) callBack).onFailed(errMsg, errCode);
		} else if (callBack instanceof OnSendMsgResultListener) {
			((OnSendMsgResultListener) callBack).onFailed(errMsg, errCode);
		} else if (callBack instanceof OnLoginListener) {
			((OnLoginListener) callBack).onLoginFailed(errMsg, errCode);
		} else if (callBack instanceof OnGetGroupInfoFromGameListener) {
			((OnGetGroupInfoFromGameListener) callBack).onGetGrpFromGameFailed(errMsg, errCode);
		} else if (callBack instanceof OnGetBatchCTalkInnerIDListener) {
			((OnGetBatchCTalkInnerIDListener) callBack).onGetBatchCTalkInnerFailed(errMsg, errCode);
		} else if (callBack instanceof OnGetUserAllFriendsListener) {
			((OnGetUserAllFriendsListener) callBack).onFailed(errMsg, errCode);
		} else if (callBack instanceof OnGetRecommendFriendsListener) {
			((OnGetRecommendFriendsListener) callBack).onFailed(errMsg, errCode);
		}
	}
}
