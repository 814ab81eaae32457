/*
 * Holds one node of a user tree, where each node carries its own id, code, name and online count
 * plus a list of child nodes of the same type, so the tree can nest to any depth.
 */
package com.veldafen.usermanagerlib.data;

import com.veldafen.baselib.data.base.BaseData;

import java.util.List;

public class OnlineUserInfo extends BaseData {

    private int id;
    private String code;
    private String name;
    /**
     * A per-node flag; setting it changes no child node.
     */
    private boolean check;
    private int onlineCount;
    /**
     * Defaults to 1 until a setter or loader replaces it.
     */
    private int user_type = 1;
    /**
     * Null until set, so callers must check before iterating; a leaf may hold null or an empty
     * list.
     */
    private List<OnlineUserInfo> chlidren;
    private boolean isCustomGroup;

    public boolean isCustomGroup() {
        return isCustomGroup;
    }

    public void setCustomGroup(boolean customGroup) {
        isCustomGroup = customGroup;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public List<OnlineUserInfo> getChlidren() {
        return chlidren;
    }

    public void setChlidren(List<OnlineUserInfo> chlidren) {
        this.chlidren = chlidren;
    }
}
