// Stand-in for the user SDK's config provider that the app extends.
package unnamed;

public abstract class UserSdkConfig {
    public abstract long getLong(String key, long defVal);

    public abstract int getInt2(String key, int defVal);

    public abstract String getString(String key, String defVal);

    public abstract String getVersionName();

    public abstract String getChannel();

    public abstract String getUid();

    public abstract String getSecret();
}
