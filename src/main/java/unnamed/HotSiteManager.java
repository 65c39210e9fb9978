package unnamed;

public class HotSiteManager {
}
