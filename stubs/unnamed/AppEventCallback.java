package unnamed;

import java.util.List;

import org.neptune.bean.ActivationBean;
import org.neptune.bean.RemoteConfigUpdateBean;

/**
 * Stand-in for the Neptune SDK's event callback that the app registers.
 */
public interface AppEventCallback {
    void onActivateSuccess(ActivationBean bean);

    void onFileUpdate(String name, String file);

    void onRemoteConfigUpdate(RemoteConfigUpdateBean bean);

    void onRemoteGlobalConfigUpdate(List<String> list);
}
