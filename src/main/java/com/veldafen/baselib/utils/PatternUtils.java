package com.veldafen.baselib.utils;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Keeps the gesture pattern encrypted in the preferences, with CryptoUtils' 3DES scheme.
 */
public final class PatternUtils {
    private static final String KEY = "gesture-pattern-key-3des";

    /** The encrypted pattern, or null if it can't be encrypted. */
    public static String encrypt(String pattern) {
        try {
            return CryptoUtils.encrypt3Des(pattern, KEY);
        } catch (Exception e) {
            return null;
        }
    }

    /** The pattern that encrypt gave text for, or null for an empty or unreadable text. */
    public static String decrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            byte[] data = Base64.decode(text, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            // The first 8 bytes are the IV that encrypt3Des put in front of the ciphertext.
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY.getBytes())),
                    new IvParameterSpec(data, 0, 8));
            return new String(cipher.doFinal(data, 8, data.length - 8), "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
