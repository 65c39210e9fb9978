package unnamed;

public class ConfigManager {
}
