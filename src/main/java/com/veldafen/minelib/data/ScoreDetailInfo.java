package com.veldafen.minelib.data;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.base.BaseData;

/**
 * 积分明细：一页消息记录
 */
public class ScoreDetailInfo extends BaseData {

    private ListInfo<ScoreInfo> record_list;

    public ListInfo<ScoreInfo> getRecord_list() {
        return record_list;
    }
}
