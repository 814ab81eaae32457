/*
 * Plain holder for one dialog option: a numeric code, a title, an enabled flag that defaults to
 * true, and a level; constructors that take no code or level leave them at 0.
 */
package com.veldafen.baselib.widget.dialog;

/**
 * 弹框子项
 */
public final class OptionItem {
    /**
     * 子项唯一标识
     */
    public int code;

    /**
     * 标题
     */
    public String title;

    /**
     * 是否可用
     */
    public boolean enabled = true;

    /**
     * 子项级别
     */
    public int level;

    public OptionItem(String title) {
        this.title = title;
        this.level = 0;
    }

    public OptionItem(int code, String title) {
        this.code = code;
        this.title = title;
    }

    public OptionItem(int code, String title, boolean enabled) {
        this.code = code;
        this.title = title;
        this.enabled = enabled;
    }
}
