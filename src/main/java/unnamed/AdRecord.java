/*
 * A plain holder with one public, mutable card field, null until set.
 */
package unnamed;

/**
 * A card shown in the locker's card list, with the guide card that placed it.
 */
public class AdRecord {
    public GuideCardManager.GuideCard card;
}
