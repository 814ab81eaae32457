package com.veldafen.cluelib.data;

import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.base.BaseData;
import com.veldafen.uploadlib.data.ClueInfo;

import java.util.List;

/**
 * A clue with its files and what the viewer may do with it (assigned, may deal, dealt).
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
