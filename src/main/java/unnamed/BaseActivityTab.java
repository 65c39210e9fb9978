package unnamed;

/**
 * Declares nothing of its own; all behaviour comes from FlatTable.
 */
public final class BaseActivityTab extends FlatTable {
}
