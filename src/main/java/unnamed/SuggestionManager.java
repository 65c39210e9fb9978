package unnamed;

public class SuggestionManager {
}
