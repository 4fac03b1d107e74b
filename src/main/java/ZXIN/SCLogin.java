package ZXIN;

import java.io.Serializable;

/** The answer to a login. */
public class SCLogin implements Serializable {
    public long userId;
    public String account;
    public String nickName;
}
