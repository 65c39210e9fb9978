package unnamed;

public class SearchTypeManager {
}
