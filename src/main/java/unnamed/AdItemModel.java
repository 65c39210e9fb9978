/*
 * Holds one AdResponse in a public mutable field, null until it is set.
 */
package unnamed;

/**
 * An ad row of the news feed.
 */
public final class AdItemModel {
    public AdResponse ad;
}
