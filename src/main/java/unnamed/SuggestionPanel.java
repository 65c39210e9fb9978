/*
 * A plain holder whose single field other code reads.
 */
package unnamed;

/**
 * The strip of suggested words over the keyboard; height is its height on screen.
 */
public class SuggestionPanel {
    public int height;
}
