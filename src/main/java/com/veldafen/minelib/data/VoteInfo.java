/*
 * Read-only page of upvotes. totalCount is a separate field and is not computed from the list's
 * size. The nested item holds only the voter's nickname and the time.
 */
package com.veldafen.minelib.data;

import java.util.List;

/**
 * 点赞记录：总人数和每条点赞
 */
public class VoteInfo {

    private int totalCount;
    private List<VoteItemInfo> upvoteList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<VoteItemInfo> getUpvoteList() {
        return upvoteList;
    }

    public static class VoteItemInfo {

        private String voterNickname;
        private long createdTime;

        public String getVoterNickname() {
            return voterNickname;
        }

        public long getCreatedTime() {
            return createdTime;
        }
    }
}
