package com.veldafen.baselib.utils;

/**
 * Names of the certificate type codes (the CERTIFICATE_TYPE constants).
 */
public final class CertificateUtils {
    private static final String[] NAMES = {"身份证", "护照", "军官证", "港澳通行证", "台湾通行证"};

    /** "1" is the ID card; a code without a name of its own gives "其他证件". */
    public static String getCertificateName(String type) {
        try {
            return NAMES[Integer.parseInt(type) - 1];
        } catch (RuntimeException e) {
            return "其他证件";
        }
    }
}
