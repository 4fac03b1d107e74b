/*
 * Error codes handed to failure callbacks; the server sends them by name.
 */
package com.alnevio.correspondence.client.type;

public enum ErrCode {
    SEND_FAILED, RESULT_FAILED, ADD_BLACKLIST_REPEAT, DEL_BLACKLIST_REPEAT, ADD_FRIEND_REPEAT, DEL_FRIEND_REPEAT
}
