package com.veldafen.baselib.data;

/**
 * A home page entry: its tag (type), label, the small icon of the shortcut rows, the tile icon and
 * the tile background, and the count of unread messages shown on the tile.
 */
public class HomeItemInfo {
    private String type;
    private String name;
    private int shortcutIcon;
    private int icon;
    private int backGround;
    private int messageNum;

    /** An entry without a background of its own uses its tile icon as background. */
    public HomeItemInfo(String type, String name, int shortcutIcon, int icon) {
        this(type, name, shortcutIcon, icon, icon);
    }

    public HomeItemInfo(String type, String name, int shortcutIcon, int icon, int backGround) {
        this.type = type;
        this.name = name;
        this.shortcutIcon = shortcutIcon;
        this.icon = icon;
        this.backGround = backGround;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getShortcutIcon() {
        return shortcutIcon;
    }

    public int getBackGround() {
        return backGround;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }
}
