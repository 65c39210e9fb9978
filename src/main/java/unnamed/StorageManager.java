/*
 * Builds a fresh list on each call. It always starts with the primary shared storage, then adds
 * each removable volume, found through the app's own folders on it. Sizes are read once, when a
 * StorageVolume is built, so each volume object shows the space at that moment.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's storage volumes with their sizes, read from the file system: the primary shared
 * storage (internal) and each removable card (external).
 */
public final class StorageManager {
    public static Iterable<StorageVolume> getStorageVolumes(Context context) {
        List<StorageVolume> volumes = new ArrayList<>();
        volumes.add(new StorageVolume(StorageVolume.VolumeType.INTERNAL, Environment.getExternalStorageDirectory()));
        // There is one entry per volume. An entry is null while its volume is unavailable, and the
        // loop skips it.
        File[] appDirs = context.getExternalFilesDirs(null);
        // Entry 0 lies on the primary storage; the others are the app's folders on other volumes.
        for (int i = 1; i < appDirs.length; i++) {
            if (appDirs[i] != null && Environment.isExternalStorageRemovable(appDirs[i])) {
                String path = appDirs[i].getAbsolutePath();
                // The volume root is the part before "/Android/":
                // "/storage/XXXX/Android/data/pkg/files" gives "/storage/XXXX". When the marker is
                // missing or at the start, the whole path is used.
                int index = path.indexOf("/Android/");
                volumes.add(new StorageVolume(StorageVolume.VolumeType.EXTERNAL,
                        new File(index > 0 ? path.substring(0, index) : path)));
            }
        }
        return volumes;
    }

    public static final class StorageVolume {
        public enum VolumeType { INTERNAL, EXTERNAL }

        public final VolumeType type;
        public final String path;
        public final long totalSize;
        public final long freeSize;

        StorageVolume(VolumeType type, File root) {
            this.type = type;
            path = root.getAbsolutePath();
            totalSize = root.getTotalSpace();
            // Usable space counts only what this app may write, which can be less than the raw
            // free space.
            freeSize = root.getUsableSpace();
        }
    }
}
