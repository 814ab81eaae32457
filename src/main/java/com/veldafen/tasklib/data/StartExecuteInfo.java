/*
 * Wraps one SubTask object; the nested SubTask class is final, non-static and has no members.
 */
package com.veldafen.tasklib.data;

import com.veldafen.baselib.data.base.BaseData;

public class StartExecuteInfo extends BaseData {
    private SubTask subTask;

    public SubTask getSubTask() {
        return subTask;
    }

    public void setSubTask(SubTask subTask) {
        this.subTask = subTask;
    }

    final class SubTask {
    }
}
