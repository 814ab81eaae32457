/*
 * Read-only holder of the nickname, signature and logo strings. It has getters only, and nothing
 * here checks the values for null.
 */
package com.veldafen.minelib.data;

/**
 * 在线设置：昵称、签名和头像文件
 */
public class NicknameInfo {

    private String nickname;
    private String signature;
    private String logo;

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public String getLogo() {
        return logo;
    }
}
