package ZXIN;

import java.io.Serializable;

/** A player of a game server and area whose inner id is asked for. */
public class GetInnerIDsInfo implements Serializable {
    public String account;
    public String serverNo;
    public String areaNo;
    public String playerName;

    public GetInnerIDsInfo(String account, String serverNo, String areaNo, String playerName) {
        this.account = account;
        this.serverNo = serverNo;
        this.areaNo = areaNo;
        this.playerName = playerName;
    }
}
