package com.veldafen.baselib.data;

/**
 * A saved login account: the name typed at login, its password when the user chose to keep it,
 * and the bound phone number.
 */
public class AccountInfo {
    private String username;
    private String password;
    private String phone;

    public AccountInfo(String username) {
        this.username = username;
        this.phone = username;
    }

    public AccountInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }
}
