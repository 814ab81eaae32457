package com.veldafen.loginlib.data;

/**
 * Answer of the visitor check for a phone: data says whether it is a visitor, msg is the server's message.
 */
public class AccountSms {

    private String data;
    private String msg;

    public AccountSms(String data, String msg) {
        this.data = data;
        this.msg = msg;
    }
}
