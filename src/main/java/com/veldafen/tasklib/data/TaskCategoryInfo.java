/*
 * Forms a category tree: each node has a code, display text and a list of child nodes of the same
 * type, which is null for nodes built without children.
 */
package com.veldafen.tasklib.data;

import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

public class TaskCategoryInfo extends BaseData {
    private String code;
    private String text;
    private List<TaskCategoryInfo> children;

    public TaskCategoryInfo() {

    }

    /**
     * Takes text before code, the reverse of the field order; swapped arguments land in the wrong
     * fields.
     */
    public TaskCategoryInfo(String text, String code) {
        this.text = text;
        this.code = code;
    }

    public TaskCategoryInfo(String text, String code, List<TaskCategoryInfo> children) {
        this.text = text;
        this.code = code;
        this.children = children;
    }

    public List<TaskCategoryInfo> getChildren() {
        return children;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public void setChildren(List<TaskCategoryInfo> children) {
        this.children = children;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }
}
