/*
 * Runnable that delivers a stored error message and code to the holder's callback. The callback is
 * read from the holder when the task runs, not when it is created.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;

class ErrorCallTask implements Runnable {

    final String errorMessage;
    final ErrorCallBackHolder holder;
    final ErrCode errCode;

    ErrorCallTask(ErrorCallBackHolder holder, String errorMessage, ErrCode errCode) {
        this.holder = holder;
        this.errorMessage = errorMessage;
        this.errCode = errCode;
    }

    @Override
    public void run() {
        holder.callBack.onFailed(errorMessage, errCode);
    }
}
