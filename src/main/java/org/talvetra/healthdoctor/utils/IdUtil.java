package org.talvetra.healthdoctor.utils;

/**
 * 口令摘要: passwords travel as the same lowercase MD5 hex that registration sends, and the IM
 * token is the MD5 of the salted IM account.
 */
public final class IdUtil {

    public static String encode(String password) {
        return DigestUtil.digest("MD5", password).toLowerCase();
    }

    public static String toToken(String saltedAccount) {
        return DigestUtil.digest("MD5", saltedAccount).toLowerCase();
    }
}
