/*
 * Builds the lock screen's card list from several sources and binds each card to a holder chosen
 * by its kind. refresh collects the two guide cards, which CardListManager turns into records,
 * then the queued top card and the current ad, then the timeline, skipping any source that has
 * nothing. It then redraws everything. The constructor calls refresh, so the list is filled before
 * the first bind.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lock screen's scene cards: the guide cards and the card of the top and untimed slots first,
 * then the timeline, newest first.
 */
public class LockerCardAdapter extends RecyclerView.Adapter<BaseCardViewHolder> {
    private final Context context;
    private final List<AdRecord> records = new ArrayList<>();

    public LockerCardAdapter(Context context) {
        this.context = context;
        refresh();
    }

    public void refresh() {
        records.clear();
        for (GuideCardManager.GuideCard guideCard : new GuideCardManager.GuideCard[]{
                TopCardActions.getCurrent(), UntimeCardActions.getCurrent()}) {
            if (guideCard != null) {
                records.add(CardListManager.createCard(context, guideCard));
            }
        }
        for (AdRecord queued : new AdRecord[]{TopCardQueue.getCurrent(), AdCache.getCurrentAd()}) {
            if (queued != null) {
                records.add(queued);
            }
        }
        List<AdRecord> timeline = TimelineCardManager.getCards();
        Collections.reverse(timeline);
        records.addAll(timeline);
        // The whole list is rebound, since any of the sources may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order and the first match wins; a record that matches none gets
        // type 2.
        AdRecord record = records.get(position);
        if (record instanceof LowBatteryCard) {
            return 1;
        } else if (record instanceof AppLockCard) {
            return 3;
        } else if (record instanceof BoostCard) {
            // A boost card passes its own card type through; only 15, 16 and 17 get boost holders,
            // and any other value falls to the message holder.
            return record.card.type;
        } else if (record instanceof ContentCard) {
            return 4;
        }
        return 2;
    }

    @Override
    public BaseCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new LowBatteryCardViewHolder(context, parent);
            case 3:
                return new AppLockCardViewHolder(context, parent);
            case 4:
                return new NativeAdViewHolder(context, parent);
            case 15:
                return new BoostCardOneViewHolder(context, parent);
            case 16:
                return new BoostCardTwoViewHolder(context, parent);
            case 17:
                return new BoostCardThreeViewHolder(context, parent);
            // Covers type 2 and any unknown type.
            default:
                return new MessageCardViewHolder(context, parent);
        }
    }

    @Override
    public void onBindViewHolder(BaseCardViewHolder holder, int position) {
        AdRecord record = records.get(position);
        // Only cards not yet marked shown are reported; this adapter reads the flag but never sets
        // it.
        if (record.card != null && !record.card.shown) {
            SceneCardHelper.recordCardShown(context, record.card.type);
        }
        holder.bind(record);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
