/*
 * Carries the top-level TaskCategoryInfo nodes; deeper levels hang off each node's children.
 */
package com.veldafen.tasklib.data;

import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

public class TaskCategoryResult extends BaseData {

    private List<TaskCategoryInfo> categories;

    public List<TaskCategoryInfo> getCategories() {
        return categories;
    }

    public void setCategories(List<TaskCategoryInfo> categories) {
        this.categories = categories;
    }
}
