/*
 * Serializable user record with an id and nickname, used in answer bodies as UserInfo[].
 */
package ZXIN;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public long userId;
    public String nickName;
}
