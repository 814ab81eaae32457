/*
 * Holds one node of a person tree with key, name, telephone, numeric type and count, plus its
 * child nodes.
 */
package com.veldafen.usermanagerlib.data;

import com.veldafen.baselib.data.base.BaseData;

import java.util.ArrayList;
import java.util.List;

public class PersonNode extends BaseData {

    /**
     * Kept as a String rather than a boolean.
     */
    private String hasSharedGroup;
    private String key;
    private String name;
    private String telephone;
    private int type;
    private int num;
    /**
     * Starts as an empty list, so getChildren returns null only after setChildren(null); the
     * getter hands out the live list, so adding to it changes this node.
     */
    private List<PersonNode> children = new ArrayList<>();


    public String getHasSharedGroup() {
        return hasSharedGroup;
    }

    public void setHasSharedGroup(String hasSharedGroup) {
        this.hasSharedGroup = hasSharedGroup;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<PersonNode> getChildren() {
        return children;
    }

    public void setChildren(List<PersonNode> children) {
        this.children = children;
    }


}
