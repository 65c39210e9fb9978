/*
 * Keeps the ordered list of body card models, separate header and footer model lists, and the one
 * adapter built over them. Each body-list change edits the list first and then sends the adapter a
 * notice whose position is shifted by the registry's header count, because the adapter places
 * headers before body items. Removals also look up the holder bound to the removed model in the
 * adapter's holder-to-model map, tell it its data is gone, and drop it from that map. Header and
 * footer counts come from the registry, not from the lists held here.
 */
package org.af.cardlist.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardDataManager {
    /**
     * Supplies the header and footer counts used to turn body indexes into adapter positions, and
     * is shared with the adapter.
     */
    private final ViewHolderRegistry host;
    private List<BaseCardModel> models = new ArrayList<>();
    private List<BaseCardModel> footerModels = new ArrayList<>();
    private List<BaseCardModel> headerModels = new ArrayList<>();
    private final CardListAdapter adapter;

    /**
     * The adapter is created here with this manager, so each manager owns exactly one adapter for
     * its whole life.
     */
    CardDataManager(ViewHolderRegistry host) {
        this.host = host;
        adapter = new CardListAdapter(this, this.host);
    }

    public CardListAdapter getAdapter() {
        return adapter;
    }

    /**
     * A null replacement is ignored; position is a body index, e.g. body index 2 with 1 header
     * notifies adapter position 3.
     */
    void replaceModel(int position, BaseCardModel replacement) {
        if (replacement != null) {
            models.set(position, replacement);
            adapter.notifyItemChanged(position + host.getHeaderCount());
        }
    }

    /**
     * The new item's adapter position is its body index plus the header count, e.g. after the add
     * makes 5 body items with 2 headers, position 5 - 1 + 2 = 6.
     */
    void addModel(BaseCardModel model) {
        models.add(model);
        adapter.notifyItemInserted(models.size() - 1 + host.getHeaderCount());
    }

    /**
     * The requested index is clamped by getInsertPosition, so an index past the end appends
     * instead of failing.
     */
    void insertModel(BaseCardModel model, int index) {
        int startInsertPosition = getInsertPosition(index);
        models.add(startInsertPosition, model);
        adapter.notifyItemInserted(startInsertPosition + host.getHeaderCount());
    }

    /**
     * One range notice covers the whole batch, starting at the clamped body index plus the header
     * count.
     */
    private void insertModels(int targetPosition, List<? extends BaseCardModel> models) {
        int startInsertPosition = getInsertPosition(targetPosition);
        this.models.addAll(startInsertPosition, models);
        adapter.notifyItemRangeInserted(startInsertPosition + host.getHeaderCount(), models.size());
    }

    /**
     * An empty list always inserts at 0, and -1 or any index past the last item appends at size;
     * other indexes are kept, e.g. size 3 with target 7 gives 3.
     */
    private int getInsertPosition(int targetPosition) {
        int startInsertPosition;
        int size = this.models.size();
        if (size == 0) {
            startInsertPosition = 0;
        } else if (targetPosition == -1 || targetPosition > size - 1) {
            startInsertPosition = size;
        } else {
            startInsertPosition = targetPosition;
        }
        Log.i("CardDataManager", " the start insert position are " + startInsertPosition);
        return startInsertPosition;
    }

    /**
     * -1 makes getInsertPosition append after the current last body item.
     */
    void addModels(List<? extends BaseCardModel> models) {
        insertModels(-1, models);
    }

    void addModelsAt(int targetPosition, List<? extends BaseCardModel> models) {
        insertModels(targetPosition, models);
    }

    /**
     * Only stores the model; no adapter notice is sent, and the footer count used for positions
     * still comes from the registry.
     */
    public void addFooterModel(BaseCardModel footerModel) {
        this.footerModels.add(footerModel);
    }

    void addHeaderModel(BaseCardModel headerModel) {
        this.headerModels.add(headerModel);
    }

    /**
     * Releases any holder bound to the header model as well, but sends no adapter notice.
     */
    void removeHeaderModel(BaseCardModel headerModel) {
        this.headerModels.remove(headerModel);
        releaseHolder(headerModel);
    }

    boolean isHeaderModel(BaseCardModel model) {
        return this.headerModels.contains(model);
    }

    /**
     * The index is found before removal so the notice targets the item's old adapter position; a
     * model not in the body list changes nothing.
     */
    void removeModel(BaseCardModel model) {
        if (models.size() == 0) {
            return;
        }
        int index = models.indexOf(model);
        if (index != -1) {
            models.remove(model);
            adapter.notifyItemRemoved(index + host.getHeaderCount());
            releaseHolder(model);
        }
    }

    /**
     * index is a body index; a null entry there is left in place and nothing is notified.
     */
    void removeModelAt(int index) {
        if (models.size() == 0) {
            return;
        }
        BaseCardModel model = models.get(index);
        if (null == model) {
            return;
        }
        models.remove(index);
        adapter.notifyItemRemoved(index + host.getHeaderCount());
        releaseHolder(model);

    }

    /**
     * Returns early if either list is empty; otherwise each given model goes through removeModel,
     * so each removal gets its own notice.
     */
    void removeModels(List<BaseCardModel> models) {
        if (this.models.size() == 0 || models.size() == 0) {
            return;
        }
        for (BaseCardModel model : models) {
            removeModel(model);
            releaseHolder(model);
        }
    }

    /**
     * The holder is told its data is gone before it leaves the adapter's map, so findHolder no
     * longer returns it afterwards.
     */
    private void releaseHolder(BaseCardModel model) {
        IAFViewHolder holder = findHolder(model);
        if (null != holder) {
            holder.onBindDataRemoved();
            adapter.getViewHolderModels().remove(holder);
        }
    }

    /**
     * Linear scan of the adapter's holder-to-model map comparing values with equals; returns the
     * first matching holder, or null when none matches.
     */
    IAFViewHolder findHolder(BaseCardModel model) {
        for (Map.Entry<DelegatingViewHolder, ? super BaseCardModel> next : adapter
                .getViewHolderModels().entrySet()) {
            if (next.getValue().equals(model)) {
                return next.getKey();
            }
        }
        return null;
    }

    int getItemCount() {
        return models.size() + host.getHeaderCount() + host.getFooterCount();
    }

    /**
     * Positions below the header count read the header list, the last footerCount positions read
     * the footer list, and the rest read the body list; e.g. 2 headers, 3 body items, 1 footer:
     * position 1 is header 1, position 4 is body index 2, position 5 is footer 0. The header and
     * footer lists must hold at least as many entries as the registry counts.
     */
    BaseCardModel getModelAt(int position) {
        int headerCount = host.getHeaderCount();
        int footerCount = host.getFooterCount();

        // With no headers the header test drops out, leaving only the footer range check.
        boolean isHeaderOrFooter = headerCount != 0 && position < headerCount || position >= getItemCount() - footerCount;
        if (isHeaderOrFooter) {
            if (position < headerCount) {
                return this.headerModels.get(position);
            }
            return this.footerModels.get(position - headerCount - this.models.size());
        }
        return this.models.get(position - headerCount);
    }

	/**
	 * Only the body list is cleared; every holder in the adapter's map is told its data was
	 * removed before the map is emptied, and the whole data set is then refreshed. Header and
	 * footer lists are kept.
	 */
	void clearAll() {
		models.clear();
		Map<DelegatingViewHolder, ? super BaseCardModel> viewHolderModels = adapter.getViewHolderModels();
		for (DelegatingViewHolder delegatingViewHolder : viewHolderModels.keySet()) {
			delegatingViewHolder.onBindDataRemoved();
		}
		viewHolderModels.clear();
        adapter.notifyDataSetChanged();
	}
}
