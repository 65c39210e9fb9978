/*
 * A card model named "EDIT" shown through ThroneEditCard; CardListManager2 adds one in reload and
 * appends another to the display list.
 */
package unnamed;

import org.af.cardlist.AFViewHolder;

public final class EditCard extends CardModel {

    @Override
    public final Class<? extends AFViewHolder> getViewHolderClass() {
        return ThroneEditCard.class;
    }

    @Override
    public final String getCardName() {
        return "EDIT";
    }

    @Override
    public final String getReportKey() {
        return "sl_double_edit_btn";
    }
}
