/*
 * Hashes a string with a named MessageDigest algorithm and returns the digest as lowercase hex,
 * two characters per byte, or null when the algorithm is not available.
 */
package org.talvetra.healthdoctor.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 消息摘要
 */
public final class DigestUtil {
    public static String digest(String algorithm, String content) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        // getBytes uses the platform default charset, so non-ASCII input depends on that charset.
        messageDigest.update(content.getBytes());

        // get fingerprint
        byte[] fingerprint = messageDigest.digest();

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < fingerprint.length; ++i) {
            String hexString = Integer.toHexString(fingerprint[i] & 0xFF);
            // A byte of 0x0a gives "a", so a leading zero is added to make "0a".
            if (hexString.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString();
    }
}
