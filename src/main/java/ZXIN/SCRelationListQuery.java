package ZXIN;

import java.io.Serializable;

/** The answer to a relation query: ids of friends (both follow), idols (followed), fans (following) and the blacklist. */
public class SCRelationListQuery implements Serializable {
    public long[] interFriends;
    public long[] idols;
    public long[] fans;
    public long[] blackList;
}
