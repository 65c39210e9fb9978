/*
 * Static helpers that encrypt text with AES, Base64-encode the bytes, and close streams without
 * throwing.
 */
package unnamed;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of data that leaves the app.
 */
public final class CryptoUtils {
    /** AES of the UTF-8 text, keyed with the MD5 of key. */
    public static byte[] encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // MD5 always gives 16 bytes, so any key string becomes an AES-128 key.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        // PKCS5 padding fills out 16-byte blocks: a 5-byte UTF-8 text encrypts to 16 bytes, and a
        // 16-byte text to 32.
        return cipher.doFinal(text.getBytes("UTF-8"));
    }

    /** Base64, on one line. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static void closeQuietly(java.io.Closeable closeable) {
        try {
            // Null is accepted and close errors are swallowed, so this can run in a finally block.
            if (closeable != null) {
                closeable.close();
            }
        } catch (java.io.IOException ignored) {
        }
    }
}
