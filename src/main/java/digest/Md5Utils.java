/*
 * Turns a string into its MD5 hex digest.
 */
package digest;

import java.security.MessageDigest;

/**
 * MD5 工具类
 */
public class Md5Utils {

    /**
     * UTF-8 字节的 MD5，小写十六进制
     */
    public static String md5(String str) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // & 0xff makes each byte unsigned and %02x pads it, so 0x05 prints as "05"; 16 bytes
            // give 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
