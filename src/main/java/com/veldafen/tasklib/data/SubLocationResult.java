/*
 * Carries a path as a list of SubLocationInfo items; null until setPath is called, and the getter
 * returns it uncopied.
 */
package com.veldafen.tasklib.data;

import com.veldafen.baselib.data.SubLocationInfo;
import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

public class SubLocationResult extends BaseData {

    private List<SubLocationInfo> path;

    public List<SubLocationInfo> getPath() {
        return path;
    }

    public void setPath(List<SubLocationInfo> path) {
        this.path = path;
    }
}
