// Stand-in for toolsfinal's cn.finalteam.toolsfinal.coder.MD5Coder (library not served here): MD5 of a string as lowercase hex.
package cn.finalteam.toolsfinal.coder;

import java.security.MessageDigest;

public class MD5Coder {

    /** MD5 of the string's bytes (platform charset, as String.getBytes()) as 32 lowercase hex characters. */
    public static String getMD5Code(String info) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(info.getBytes());
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
