/*
 * Reads all of "v_r_i.dat" through PropertyStore.open into a byte array, once, when the object is
 * constructed.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The cloud data file "v_r_i.dat" as last delivered (files dir, else assets); empty when there is none.
 */
public final class DataFileConfig {
    public static DataFileConfig instance;
    public final byte[] data;

    public DataFileConfig(Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = PropertyStore.open(context, "v_r_i.dat")) {
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop. If opening fails the data is
            // empty; if a read fails, the bytes read so far are kept.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception ignored) {
        }
        data = out.toByteArray();
    }
}
