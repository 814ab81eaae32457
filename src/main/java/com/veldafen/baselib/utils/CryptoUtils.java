/*
 * Computes MD5 hex digests and 3DES encryption of strings for callers that need a digest or a
 * Base64 ciphertext. The two methods share no state: md5 reports any failure as an empty string,
 * while encrypt3Des lets each JCE exception propagate to the caller.
 */
package com.veldafen.baselib.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 摘要与加密
 *
 */
public final class CryptoUtils {
    /**
     * Hashes the UTF-8 bytes of str and returns the 16-byte digest as 32 lowercase hex characters;
     * a null str fails inside the try and yields "".
     */
    static public String md5(String str) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            // An empty string stands for failure, so callers cannot tell it apart from a real
            // digest only by type.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            byte[] byteDigest = md.digest(str.getBytes("UTF-8"));
            int i;
            for (byte aByteDigest : byteDigest) {
                // Masking turns a signed byte such as -1 into 255, so toHexString gives "ff" and
                // not "ffffffff".
                i = aByteDigest & 0xff;
                // Values below 16 get a leading zero, so each byte is always two characters, e.g.
                // 10 becomes "0a".
                if (i < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }

    public static String encrypt3Des(String plainText, String password) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // DESedeKeySpec reads the first 24 bytes of the password in the platform default charset
        // and throws InvalidKeyException if there are fewer.
        DESedeKeySpec dks = new DESedeKeySpec(password.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        byte[] ivBytes = new byte[8];
        // Each call draws an 8-byte IV, the DESede block size, so encrypting the same text twice
        // gives different output.
        new SecureRandom().nextBytes(ivBytes);
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
        byte[] ret = cipher.doFinal(plainText.getBytes("utf-8"));
        // A fresh IV per message, sent in front of the ciphertext for the decrypting side.
        byte[] out = new byte[ivBytes.length + ret.length];
        System.arraycopy(ivBytes, 0, out, 0, ivBytes.length);
        System.arraycopy(ret, 0, out, ivBytes.length, ret.length);
        // Flag 0 is Base64.DEFAULT, which wraps lines and ends with a newline; the decoding side
        // must accept that layout.
        return Base64.encodeToString(out, 0);
    }
}
