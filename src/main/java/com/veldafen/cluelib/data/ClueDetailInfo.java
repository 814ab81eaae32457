package com.veldafen.cluelib.data;

import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.base.BaseData;
import com.veldafen.uploadlib.data.ClueInfo;

import java.util.List;

/**
 * 线索详情：线索、附件，以及当前用户对它的权限（分派、处置）和它是否已处置
 */
public class ClueDetailInfo extends BaseData {
    private ClueInfo clue;
    private boolean hasAssign;
    private boolean hasDealedPower;
    private boolean dealed;
    private List<FileModel> file_model_list;

    public ClueInfo getClue() {
        return clue;
    }

    public boolean isHasAssign() {
        return hasAssign;
    }

    public boolean isHasDealedPower() {
        return hasDealedPower;
    }

    public boolean isDealed() {
        return dealed;
    }

    public List<FileModel> getFile_model_list() {
        return file_model_list;
    }
}
