/*
 * Keeps one process-wide object holding the account text and the current group id. Nothing here
 * synchronizes access, and the setters overwrite without checks.
 */
package com.alnevio.online.session;

/** The logged-in user's account and the group shown now. */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();
    private String account = "";
    /**
     * Stays 0 until setCurrentGroupId is called.
     */
    private long currentGroupId;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getCurrentGroupId() {
        return currentGroupId;
    }

    public void setCurrentGroupId(long currentGroupId) {
        this.currentGroupId = currentGroupId;
    }
}
