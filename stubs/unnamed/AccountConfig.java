// Stand-in for the sign-in SDK: the app's login settings that the SDK reads.
package unnamed;

public interface AccountConfig {
    String getAppId();

    int[] getLoginTypes();

    String getGoogleClientId();

    String getClientInfo();
}
