/*
 * Wraps a single ListInfo page of ScoreInfo records under the record_list field.
 */
package com.veldafen.minelib.data;

import com.veldafen.baselib.data.ListInfo;

/**
 * 积分明细：一页消息记录
 */
public class ScoreDetailInfo {

    private ListInfo<ScoreInfo> record_list;

    public ListInfo<ScoreInfo> getRecord_list() {
        return record_list;
    }
}
