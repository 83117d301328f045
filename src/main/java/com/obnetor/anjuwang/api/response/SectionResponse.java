/*
 * Holds two lists of entries with identical public fields that are read and written directly,
 * since there are no getters; times such as modifyTime, inTime and lastReplyTime are kept as
 * strings.
 */
package com.obnetor.anjuwang.api.response;

import java.util.List;

public class SectionResponse implements Data {

    public List<TopListEntity> topList;

    public List<ListEntity> list;

    public static class TopListEntity {
        public int showStatus;
        public String content;
        public String title;
        public int view;
        public int top;
        public String modifyTime;
        public int replyCount;
        public String inTime;
        public int sId;
        public int isdelete;
        public DicMapEntity dicMap;
        public String lastReplyTime;
        public int good;
        public String id;
        public String authorId;
        public String lastReplyAuthorId;

        /**
         * Empty, unlike ListEntity.DicMapEntity, so showTime can only be read from entries in
         * list; entries from topList have no such field.
         */
        public static class DicMapEntity {
        }
    }

    public static class ListEntity {
        public int showStatus;
        public String content;
        public String title;
        public int view;
        public int top;
        public String modifyTime;
        public int replyCount;
        public String inTime;
        public int sId;
        public int isdelete;
        public DicMapEntity dicMap;
        public String lastReplyTime;
        public int good;
        public String id;
        public String authorId;
        public String lastReplyAuthorId;

        public static class DicMapEntity {
            public String showTime;
        }
    }
}
