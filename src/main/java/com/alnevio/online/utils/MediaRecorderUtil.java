package com.alnevio.online.utils;

import android.content.Context;

import com.alnevio.online.extendlib.correspondence.BuiltConnectManager;

/** Stand-in for the device's sound recorder of a voice chat group: recording is a device, so this only holds its state. */
public class MediaRecorderUtil {
    final Context context;
    final BuiltConnectManager manager;
    final long groupId;
    boolean recording = true;

    public MediaRecorderUtil(Context context, BuiltConnectManager manager, long groupId) {
        this.context = context;
        this.manager = manager;
        this.groupId = groupId;
    }

    /** send: whether what was recorded is sent to the group; there is no sound here to send. */
    public void stopRecording(boolean send) {
        recording = false;
    }
}
