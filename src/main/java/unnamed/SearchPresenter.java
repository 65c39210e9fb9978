package unnamed;

/**
 * The search screen's presenter that a SearchLauncher may hold; it has no members of its own.
 */
public class SearchPresenter {
}
