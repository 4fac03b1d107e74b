package com.alnevio.online.utils;

import android.content.Context;

import com.alnevio.online.extendlib.correspondence.BuiltConnectManager;

/** Stand-in for the device's speech recorder and player: it holds where its speech goes, a group or a role. */
public class SpeechUtils {
    final Context context;
    BuiltConnectManager manager;
    long grpId;
    boolean isHall;
    String roleId;

    public SpeechUtils(Context context) {
        this.context = context;
    }

    public void setBuiltConnectManager(BuiltConnectManager manager) {
        this.manager = manager;
    }

    public void setGrpId(long grpId, boolean isHall) {
        this.grpId = grpId;
        this.isHall = isHall;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /** Unbinds it: it sends nothing any more. */
    public void destroy() {
        this.manager = null;
    }
}
