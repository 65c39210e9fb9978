// Stand-in for the security SDK's device-info callback.
package unnamed;

import java.util.List;

public interface DeviceInfoProvider {
    List<String> getDeviceIds();

    String getChannel();

    String getDeviceId();

    byte[] getSecretKey();

    String getClientId();
}
