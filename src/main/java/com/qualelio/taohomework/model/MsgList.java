/*
 * Holds two unread flags, one for system messages and one for related messages, each with a getter
 * and a setter and false until set.
 */
package com.qualelio.taohomework.model;

public class MsgList {
    private boolean SysMsgUnread;
    private boolean relatedMsgUnread;
    public  MsgList()
    {
        super();
    }
    public boolean isRelatedMsgUnread() {
        return relatedMsgUnread;
    }


    public void setRelatedMsgUnread(boolean relatedMsgUnread) {
        this.relatedMsgUnread = relatedMsgUnread;
    }
    public boolean isSysMsgUnread() {
        return SysMsgUnread;
    }


    public void setSysMsgUnread(boolean sysMsgUnread) {
        this.SysMsgUnread = sysMsgUnread;
    }

}
