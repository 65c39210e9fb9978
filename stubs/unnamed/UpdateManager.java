// Stand-in for the cloud SDK's file-update manager: keeps its listeners; with no cloud server no
// file is ever updated.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class UpdateManager {
    protected final List<UpdateEvents.Listener> listeners = new ArrayList<>();

    public synchronized void addListener(UpdateEvents.Listener listener) {
        listeners.add(listener);
    }
}
