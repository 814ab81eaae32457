/*
 * Wraps the clue number that UploadApiService.submitClue returns as its response data once a clue
 * is reported.
 */
package com.veldafen.uploadlib.data;

import com.veldafen.baselib.data.base.BaseData;

/**
 * 线索上报后返回的线索号
 */
public class ClueIdInfo extends BaseData {

    private int clue_id;

    public int getClue_id() {
        return clue_id;
    }

    public void setClue_id(int clue_id) {
        this.clue_id = clue_id;
    }
}
