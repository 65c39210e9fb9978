package unnamed;

public class HotSiteStore {
}
