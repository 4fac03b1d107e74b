package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.interfaces.CallBack;

/**
 * Holds the callback that an ErrorCallTask fails.
 */
class ErrorCallBackHolder {
    final CallBack callBack;

    ErrorCallBackHolder(CallBack callBack) {
        this.callBack = callBack;
    }
}
