package com.alnevio.interfaces;

/** Hears that the server logged this user out because it logged in elsewhere. */
public interface OnReLoginListener {
    void onReLogin();
}
