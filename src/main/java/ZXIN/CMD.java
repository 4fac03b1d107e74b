package ZXIN;

/** Commands of a package: CS from the client to the server, SC from the server to the client. */
public enum CMD {
    CMDCSLogin, CMDSCLogin, CMDCSSendMsg, CMDSCSendMsg, CMDSCPushMsg, CMDCSAckMsg, CMDCSGroupOp, CMDSCGroupOp,
    CMDCSFriendListOp, CMDSCFriendListOp, CMDSCGameDataOp, CMDCSUserInfoOp, CMDSCUserInfoOp, CMDSCSearchOp,
    CMDSCKeyError, CMDSCSysError, CMDSCReLogin, CMDCSRegLogin, CMDSCRegLogin, CMDSCHello
}
