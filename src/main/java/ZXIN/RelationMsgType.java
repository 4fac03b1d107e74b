package ZXIN;

/** What a relation notice tells: its sender blacklisted, followed or unfollowed the receiver. */
public enum RelationMsgType {
    FriendMsgAddBlackList, FriendMsgAddFriend, FriendMsgDelFriend
}
