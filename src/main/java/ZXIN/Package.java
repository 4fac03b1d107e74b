package ZXIN;

import java.io.Serializable;

/**
 * One package of the protocol. On the wire it is a 4-byte length followed by the serialized package.
 * An answer carries the seq of its request; a push has seq 0.
 */
public class Package implements Serializable {
    public CMD command;
    public int seq;
    /** the sub command or notice type: GroupCmd, RelationListCmd, RegCmd, UserInfoOpCmd, GroupMsgType, RelationMsgType, ForumNotiType */
    public Enum<?> op;
    public MSGTYPE msgType;
    public STMTYPE stmType;
    public long userId;
    public long targetId;
    public long groupId;
    public long msgId;
    /** the server time */
    public long time;
    public int flag;
    public String text;
    public String info;
    public String reserved;
    public String title;
    public byte[] data;
    public Serializable body;
    /** the name of the error code, null on success */
    public String errCode;
    public String errMsg;

    public Package(CMD command, Enum<?> op) {
        this.command = command;
        this.op = op;
    }
}
