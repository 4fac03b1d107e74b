/*
 * Search sub-commands; the one value goes from the server to the client.
 */
package ZXIN;

public enum SearchCMD {
    SCSEARCHUSERNICKNAME
}
