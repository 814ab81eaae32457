/*
 * Builds a nested tree of groups and members that can be parcelled or serialized. Each node owns a
 * list of child nodes. writeToParcel writes that list with writeTypedList, which calls each
 * child's writeToParcel, so a whole subtree is flattened recursively, and the Parcel constructor
 * rebuilds it through CREATOR in the same order. The three booleans travel as single bytes, 1 for
 * true and 0 for false. Default Java serialization also walks the children, because both the node
 * and ArrayList are serializable.
 */
package com.veldafen.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the group/member picker tree: a group (parent) or a member, with its position
 * (levels "i" or "i,j"), member count, and whether it is selected and opened.
 */
public class TreeNode implements Parcelable, Serializable {
    public static final Creator<TreeNode> CREATOR = new Creator<TreeNode>() {
        @Override
        public TreeNode createFromParcel(Parcel source) {
            return new TreeNode(source);
        }

        @Override
        public TreeNode[] newArray(int size) {
            return new TreeNode[size];
        }
    };

    private String id;
    private String name;
    private String levels;
    private int num;
    private String userId;
    private boolean parent;
    private boolean select;
    private boolean open;
    /**
     * Starts empty rather than null, so a new node can take children through getChildren() without
     * a null check; getChildren returns this live list, so callers edit the tree in place.
     */
    private List<TreeNode> children = new ArrayList<>();

    public TreeNode() {
    }

    protected TreeNode(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.levels = in.readString();
        this.num = in.readInt();
        this.userId = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.parent = in.readByte() != 0;
        this.select = in.readByte() != 0;
        this.open = in.readByte() != 0;
        // The list built here replaces the field's initial empty one; each child is read
        // recursively through the same CREATOR.
        this.children = in.createTypedArrayList(TreeNode.CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevels() {
        return levels;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.levels);
        dest.writeInt(this.num);
        dest.writeString(this.userId);
        dest.writeByte(this.parent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeByte(this.open ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.children);
    }
}
