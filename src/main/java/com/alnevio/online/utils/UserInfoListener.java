/*
 * Callbacks for a user-info lookup: it started, a user was found, or none was found.
 */
package com.alnevio.online.utils;

import com.alnevio.online.domain.UserInfo;

public interface UserInfoListener {
    void onStart();

    void onUserInfo(UserInfo userInfo);

    void onNoUserInfo();
}
