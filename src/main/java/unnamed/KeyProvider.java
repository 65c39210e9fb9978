/*
 * Makes the key for the device parameters by hashing the package name with MD5 into hex text.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class KeyProvider {
    /**
     * MD5 of the UTF-8 bytes, as 32 lowercase hex digits; null if MD5 is unavailable.
     */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking gives a value from 0 to 255, so each byte prints as exactly two digits;
                // for example, 0x0a prints as 0a and -1 as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text also ends up here and returns null.
            return null;
        }
    }

    /** The key of the device parameters handed to the web store: MD5 of the app's package name. */
    public static String getKey() {
        return digest(ContextHolder.context.getPackageName());
    }
}
