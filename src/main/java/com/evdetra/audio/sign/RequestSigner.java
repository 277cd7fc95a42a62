/*
 * Computes a request signature: an uppercase hex MD5 over the key, then every parameter name
 * followed by its value in ascending name order, then the key again.
 */
package com.evdetra.audio.sign;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RequestSigner {




    public static String sign(TreeMap<String,String> map,String key) {
        String sign = null;
        StringBuffer sb = new StringBuffer(key);
        sb = appendSortedParams(map,sb);
        // A null parameter map makes the helper return null, so sign returns null instead of a
        // digest.
        if(sb != null){
            sb.append(key);
            try {
                sign = bytesToHex(MessageDigest.getInstance("MD5").digest(
                        sb.toString().getBytes("utf-8")));
            } catch (Exception e) {
                throw new RuntimeException("sign error !");
            }
        }

        return sign;
    }



    private static String bytesToHex(byte[] bytes) {
        StringBuffer sign = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps negative bytes positive and single digits are padded, so
            // each byte gives two characters, e.g. 10 becomes 0A.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign.append("0").append(hex);
            } else {
                sign.append(hex);
            }
        }
        return sign.toString().toUpperCase();
    }

    private static StringBuffer appendSortedParams(TreeMap<String, String> paramsMap, StringBuffer sb){
        if(paramsMap == null) {
            return null;
        }
        Map<String, String> map = new TreeMap<String, String>();
        map.putAll(paramsMap);
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // Example: key K with {b=2, a=1} hashes the text Ka1b2K; a null value is appended as
            // the text null.
            sb.append(key).append(paramsMap.get(key));
        }
        return sb;
    }




}
