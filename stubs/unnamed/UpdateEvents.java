// Stand-in for the cloud SDK's file-update events.
package unnamed;

public final class UpdateEvents {

    public interface Listener {
        void onFileUpdated(long time, String fileName);
    }
}
