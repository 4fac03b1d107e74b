/*
 * Kinds of forum notice: a reply or a praise.
 */
package ZXIN;

public enum ForumNotiType {
    FORUMREPLY, FORUMPRAISE
}
