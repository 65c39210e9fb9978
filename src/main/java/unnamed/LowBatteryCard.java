/*
 * The record that LockerCardAdapter shows with its low-battery holder, as view type 1.
 */
package unnamed;

/**
 * The low-power card: the battery level it warns about.
 */
public class LowBatteryCard extends AdRecord {
    public GuideCardManager.GuideCard info;
    public int level;
}
