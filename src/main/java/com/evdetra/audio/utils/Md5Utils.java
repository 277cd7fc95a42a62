/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, or null if
 * hashing fails, including for null input.
 */
package com.evdetra.audio.utils;

import java.security.MessageDigest;

public class Md5Utils {
    public final static String md5(String s) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes uses the platform default charset, so non-ASCII text hashes differently
            // under another charset.
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // A byte widens to a sign-extended int, so the mask after the shift is required.
                // For byte -85 (0xAB), >>>4 then &0xf gives 10 ('a'), and &0xf alone gives 11
                // ('b').
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
