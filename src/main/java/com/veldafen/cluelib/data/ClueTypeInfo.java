package com.veldafen.cluelib.data;

import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

/**
 * 线索类型：类型树的一个节点（大类、类型、小类三级），key为提交的编码，value为显示的名称
 */
public class ClueTypeInfo extends BaseData {
    private String key;
    private String value;
    private List<ClueTypeInfo> children;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public List<ClueTypeInfo> getChildren() {
        return children;
    }
}
