/*
 * Describes the Performance card: its title and name, the key its events are reported under,
 * PerformanceCard2 as the holder that shows it, and that it can be removed. CardListPage puts it
 * at the head of the list.
 */
package unnamed;

import org.af.cardlist.AFViewHolder;

public final class PerformanceCard extends CardModel {

    public PerformanceCard() {
        this.title = "Performance";
    }

    @Override
    public final String getCardName() {
        return "Performance";
    }

    @Override
    public final String getReportKey() {
        return "locker_double_clean";
    }

    @Override
    public final Class<? extends AFViewHolder> getViewHolderClass() {
        return PerformanceCard2.class;
    }

    @Override
    public final boolean isRemovable() {
        return true;
    }
}
