/*
 * Turns a send CallBack result into an OnResultCallBack call. Success reports the Message's id and
 * time as read at that moment. Any failure becomes the same fixed Chinese text, dropping the
 * incoming message and error code.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.interfaces.OnResultCallBack;
import com.alnevio.online.domain.Message;

class SendMessageResultCallBack implements CallBack {

    final BuiltConnectManager manager;

    final OnResultCallBack callBack;

    final Message message;

    SendMessageResultCallBack(BuiltConnectManager manager,OnResultCallBack callBack,Message message){
        this.manager = manager;
        this.callBack = callBack;
        this.message = message;
    }

    public void onFailed(String errMsg, ErrCode errCode) {
        this.callBack.onFailed("发送消息失败");
    }

    public void onSucceed() {
        this.callBack.onSucceed(this.message.getMsgId(), this.message.getTime());
    }

}
