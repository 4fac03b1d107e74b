/*
 * Serializable group record holding a group id and its name.
 */
package ZXIN;

import java.io.Serializable;

public class GroupInfo implements Serializable {
    public long grpId;
    public String grpName;
}
