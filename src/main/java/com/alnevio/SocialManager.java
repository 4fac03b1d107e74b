package com.alnevio;

import android.content.Context;

import com.alnevio.online.extendlib.correspondence.BuiltConnectManager;
import com.alnevio.online.utils.MediaRecorderUtil;

public class SocialManager {
    /** A recorder whose voice messages go to the group. */
    public static MediaRecorderUtil getMediaRecorderUtil(Context context, BuiltConnectManager manager, long groupId) {
        return new MediaRecorderUtil(context, manager, groupId);
    }
}
