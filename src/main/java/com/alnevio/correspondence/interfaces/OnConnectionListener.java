/*
 * Told whether a connect attempt succeeded, or why it failed.
 */
package com.alnevio.correspondence.interfaces;

public interface OnConnectionListener {
    void onConnectSucceed();

    void onConnectFailed(String errMsg);
}
