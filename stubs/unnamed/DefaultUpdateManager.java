// Stand-in for the cloud SDK's default file-update manager; with no cloud server no file is updated.
package unnamed;

public final class DefaultUpdateManager extends UpdateManager {
    private static final DefaultUpdateManager INSTANCE = new DefaultUpdateManager();

    public static DefaultUpdateManager getInstance() {
        return INSTANCE;
    }
}
