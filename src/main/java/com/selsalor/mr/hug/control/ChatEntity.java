package com.selsalor.mr.hug.control;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;

/**
 * One chat line of a live room: its element (the text as bytes), sender, time and whether the
 * signed-in user sent it.
 */
public class ChatEntity {

    private TIMCustomElem elem;
    private boolean isSelf;
    private long time;
    private TIMConversationType type;
    private String senderName;

    public TIMCustomElem getElem() {
        return elem;
    }

    public void setElem(TIMCustomElem elem) {
        this.elem = elem;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
