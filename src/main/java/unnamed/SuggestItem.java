/*
 * An immutable holder of one suggested word, set once at construction.
 */
package unnamed;

/**
 * One search suggestion.
 */
public final class SuggestItem {
    public final String word;

    public SuggestItem(String word) {
        this.word = word;
    }
}
