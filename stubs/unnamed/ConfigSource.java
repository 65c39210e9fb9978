package unnamed;

/**
 * Stand-in for the questionnaire SDK's config hook: it reads a value of the app's cloud config.
 */
public interface ConfigSource {
    long getLong(String key);
}
