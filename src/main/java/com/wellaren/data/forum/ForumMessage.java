/*
 * Plain record of a forum message; id is what the list passes on to open a single message.
 */
package com.wellaren.data.forum;

/**
 * A forum message: its sender's name, subject and HTML body.
 */
public final class ForumMessage {
    public String id;
    public String userName;
    public String subject;
    public String body;
}
