/*
 * Relation sub-commands: CS values go to the server, SC values come back to the client.
 */
package ZXIN;

public enum RelationListCmd {
    CMDCSDoAddFriend, CMDCSDelFriend, CMDCSAdd2BlackList, CMDCSDelFromBlackList, CMDCSQueryRelationList, CMDCSGetRecmdFrdInfo,
    CMDSCInviteFriend, CMDSCDoAddFriend, CMDSCDelFriend, CMDSCAdd2BlackList, CMDSCDelFromBlackList, CMDSCQueryRelationList,
    CMDSCRefuseFriend, CMDSCGetRecmdFrdInfo
}
