package com.veldafen.baselib.data;

/**
 * A tile with a picture and a label; url is the page it opens, when it opens one.
 */
public class PicTextInfo {
    private int type;
    private int imgRes;
    private String text;
    private String url;

    public PicTextInfo(int type, int imgRes, String text) {
        this(type, imgRes, text, null);
    }

    public PicTextInfo(int type, int imgRes, String text, String url) {
        this.type = type;
        this.imgRes = imgRes;
        this.text = text;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
