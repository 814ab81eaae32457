/*
 * Holds a notice payload: a Message with a single int counter and a list of Notice entries, each
 * with content, id, title and type strings, all passed through plain getters and setters. Message
 * and Notice are inner, non-static classes, so creating one directly needs an enclosing
 * NoticeEvent instance.
 */
package com.veldafen.homelib.home.event;

import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

public class NoticeEvent extends BaseData {

    private Message reading;
    /**提醒列表*/
    private List<Notice> remind;


    public Message getReading() {
        return reading;
    }

    public List<Notice> getRemind() {
        return remind;
    }

    public void setReading(Message reading) {
        this.reading = reading;
    }

    public void setRemind(List<Notice> remind) {
        this.remind = remind;
    }

    public class Message extends BaseData {
        /**群发任务*/
        private int qfrw;

        public int getQfrw() {
            return qfrw;
        }

        public void setQfrw(int qfrw) {
            this.qfrw = qfrw;
        }
    }


    public class Notice extends BaseData {
        /**内容*/
        private String content;
        /**ID*/
        private String id;
        /**title*/
        private String title;
        /**消息类型*/
        private String type;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        /**
         * Derives an int key by adding the String hash codes of id and title, wrapping on
         * overflow; e.g. id "a" (97) and title "b" (98) give 195. Both must be non-null or the
         * call throws.
         */
        public int getNoticeId() {
            return id.hashCode() + title.hashCode();
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
