/*
 * Represents one node of an organization tree and moves it through an Android Parcel. Each node
 * has ids, a name, a code, a level string, flags for parent, selected and open, a parent link and
 * child nodes. Because parent and children point at each other, writeToParcel cuts those links for
 * each nested write and then restores them, and the Parcel constructor rebuilds only the downward
 * links. A round trip keeps the subtree below a node and a detached chain of ancestors above it.
 */
package com.veldafen.cluedisposelib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.baselib.data.base.BaseData;

import java.util.ArrayList;
import java.util.List;

public class OrganizationInfo extends BaseData implements Parcelable {
    private int id;
    private int pid;
    private String name;
    private String code;
    private boolean isParent;
    private boolean isSelect;
    private boolean isOpen;
    private String levels;
    private OrganizationInfo parent;
    private List<OrganizationInfo> children = new ArrayList<>();

    /**
     * Reads fields in exactly the order writeToParcel writes them: two ints, two strings, three
     * flag bytes, levels, parent, then children.
     */
    protected OrganizationInfo(Parcel in) {
        id = in.readInt();
        pid = in.readInt();
        name = in.readString();
        code = in.readString();
        isParent = in.readByte() != 0;
        isSelect = in.readByte() != 0;
        isOpen = in.readByte() != 0;
        levels = in.readString();
        // The parent comes back as a separate new object with its own ancestors but no children,
        // not the instance that holds this node. Each child read here gets this node as parent.
        parent = in.readParcelable(OrganizationInfo.class.getClassLoader());
        // Returns null when a null list was written, which replaces the empty default list.
        children = in.createTypedArrayList(OrganizationInfo.CREATOR);
        if (children != null) {
            for (OrganizationInfo child : children) {
                if (child != null) {
                    child.parent = this;
                }
            }
        }
    }

    public static final Creator<OrganizationInfo> CREATOR = new Creator<OrganizationInfo>() {
        @Override
        public OrganizationInfo createFromParcel(Parcel in) {
            return new OrganizationInfo(in);
        }

        @Override
        public OrganizationInfo[] newArray(int size) {
            return new OrganizationInfo[size];
        }
    };

    public List<OrganizationInfo> getChildren() {
        return children;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getLevels() {
        return levels;
    }

    public String getName() {
        return name;
    }

    public OrganizationInfo getParent() {
        return parent;
    }

    public int getPid() {
        return pid;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isParent() {
        return isParent;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setChildren(List<OrganizationInfo> children) {
        this.children = children;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setParent(OrganizationInfo parent) {
        this.parent = parent;
    }

    /**
     * This overload sets the isParent flag, not the parent link, and a boolean argument selects
     * it.
     */
    public void setParent(boolean parent) {
        isParent = parent;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(pid);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeByte((byte) (isParent ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeString(levels);
        // The parent is written with its ancestors but without its children, and the children
        // are written without their parent link, so the links never lead back to this node.
        List<OrganizationInfo> siblings = parent != null ? parent.children : null;
        if (parent != null) {
            parent.children = new ArrayList<>();
        }
        try {
            dest.writeParcelable(parent, flags);
        } finally {
            if (parent != null) {
                parent.children = siblings;
            }
        }
        // One entry is added for each list element, nulls included, so index i here matches index
        // i in children when the links are put back.
        List<OrganizationInfo> childParents = new ArrayList<>();
        if (children != null) {
            for (OrganizationInfo child : children) {
                childParents.add(child != null ? child.parent : null);
                if (child != null) {
                    child.parent = null;
                }
            }
        }
        // Each child is written with a null parent and with its own children, so a child D of B is
        // read back with B's new instance as its parent.
        try {
            dest.writeTypedList(children);
        } finally {
            if (children != null) {
                for (int i = 0; i < children.size(); i++) {
                    if (children.get(i) != null) {
                        children.get(i).parent = childParents.get(i);
                    }
                }
            }
        }
    }
}
