/*
 * Turns a string into its MD5 hex digest and builds file names and cache paths from that digest
 * plus the source's file extension.
 */
package com.velnolix.masterleague.util;

import java.security.MessageDigest;

public class Md5Utils {
    public static String md5(String source) {
        final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes uses the platform default charset, so the digest depends on it.
            byte[] strTemp = source.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte becomes two lowercase hex digits, high nibble first, and the & 0xf
                // masks off sign extension. For example, byte 0xA3 gives "a3", and 16 bytes give
                // 32 characters.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String md5WithExtension(String source){
        return md5(source) + FormatUtils.getFileExtension(source);
    }

    public static String cachePath(String source) {
        return StorageUtils.getCacheDir() + "/" + md5(source) + FormatUtils.getFileExtension(source);
    }
}
