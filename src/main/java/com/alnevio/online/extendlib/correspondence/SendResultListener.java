/*
 * Forwards the outcome of one chatManager send to ConnectManager.onSendResult with the task's
 * message and callback. On success the server timestamp replaces the message time first; a failure
 * passes the error code and drops the text.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;

class SendResultListener implements OnSendMsgResultListener {

    final SendMessageTask task;

    SendResultListener(SendMessageTask messageTask) {
        task = messageTask;
    }

    @Override
    public void onFailed(String message, ErrCode errCode) {
        task.connManager.onSendResult(task.message, false, errCode, task.callBack);
    }

    @Override
    public void onSucceed(long timestamp) {
        task.message.setTime(timestamp);
        task.connManager.onSendResult(task.message, true, null, task.callBack);
    }
}
