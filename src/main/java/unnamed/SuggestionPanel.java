package unnamed;

public class SuggestionPanel {
}
