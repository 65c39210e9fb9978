/*
 * Backs the card manager list, where cards can be enabled, disabled and reordered. Position 0 is
 * the top header, and enabled cards sit at positions 1 to dividerPosition - 1 (list index position
 * - 1). A second header sits at dividerPosition, and collapsed cards follow it (list index
 * position - 2), hence getItemCount is cards.size() + 2. setCards fixes the divider, toggleCard
 * moves a card across it and shifts it by one, and moveItem reorders only the enabled block.
 * DragSwipeCallback reaches these through the DragSwipeController methods.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldario.lock.throne.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CardManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        DragSwipeController {

    /**
     * Once setCards has run, this is always one more than the number of enabled cards; before that
     * it is -1.
     */
    private int dividerPosition = -1;

    private Context context;
    List<CardModel> cards = new ArrayList<>();

    public CardManagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10 is the top header and 1000 is the divider header; both 100 and 10000 get a card row.
        if (viewType == 10) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.throne_item_card_manager_head_on, parent, false));
        } else if (viewType == 1000) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.throne_item_card_manager_head_off, parent, false));
        } else {
            return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.throne_item_card_manager, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int vt = getItemViewType(position);
        if (vt != 10 && vt != 1000) {
            final CardViewHolder holder2 = (CardViewHolder) holder;
            CardModel data;
            // Enabled rows sit one below their list index and collapsed rows two below, because of
            // the header and the divider.
            if (position < dividerPosition) {
                data = cards.get(position - 1);
            } else if (position > dividerPosition) {
                data = cards.get(position - 2);

            } else {
                return;
            }

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The position is read at click time, since toggles and drags can move the row
                    // after it was bound.
                    toggleCard(holder2.getAdapterPosition());
                }
            };

            if (data.iconRes != 0) {
                holder2.appIcon.setVisibility(View.VISIBLE);
                holder2.appIcon.setImageResource(data.iconRes);
            } else {
                holder2.appIcon.setVisibility(View.INVISIBLE);
            }

            holder2.titleView.setText(data.title == null ? "" : data.title);
            // Collapsed cards offer an add icon and hide the drag sign; enabled ones offer a
            // delete icon.
            holder2.eventIcon.setImageResource(data.collapsed ? R.drawable.sc_ic_add : R.drawable.sc_ic_del);
            holder2.dragSign.setVisibility(data.collapsed ? View.INVISIBLE : View.VISIBLE);
            holder2.eventIcon.setOnClickListener(onClickListener);
        }
    }

    @Override
    public final int getItemCount() {
        return cards.size() + 2;
    }

    @Override
    public final int getItemViewType(int pos) {
        if (pos == 0) {
            return 10;
        } else if (pos == dividerPosition) {
            return 1000;
        } else if (pos > dividerPosition) {
            return 10000;
        } else {
            return 100;
        }
    }

    public final void setCards(List<CardModel> newCards) {
        // A null or empty list leaves the current cards and divider untouched.
        if (newCards != null && newCards.size() > 0) {
            cards.clear();
            cards.addAll(newCards);
            dividerPosition = 1; // 分割线位置

            // The divider is placed after the last non-collapsed card, so enabled cards must come
            // before collapsed ones in the list. Example: A on, B on, C off gives i = 1 and
            // dividerPosition 3; with none enabled it stays 1.
            for (int i = newCards.size() - 1; i >= 0; i--) {
                CardModel card = newCards.get(i);
                if (!card.collapsed) {
                    dividerPosition = i + 2;
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public final void moveItem(int rt, int st) {
        // Both ends must lie in 1 to dividerPosition - 1, the enabled block; anything touching a
        // header or a collapsed card is ignored.
        if (rt == 0 || st == 0 || rt == dividerPosition || rt - 1 >= dividerPosition || st == dividerPosition || st - 1 >= dividerPosition) {
            return;
        }

        rt -= 1;
        st -= 1;
        // Adjacent swaps carry the card step by step, so moving list index 0 to 2 turns A, B, C
        // into B, C, A.
        if (rt < st) {
            for (int i = rt; i < st; i++) {
                Collections.swap(cards, i, i + 1);
            }
        } else {
            for (int i = rt; i > st; i--) {
                Collections.swap(cards, i, i - 1);
            }
        }

        notifyItemMoved(rt + 1, st + 1);
    }

    @Override
    public final void removeItem(int position) {
        if (position != 0 && position != dividerPosition) {
            toggleCard(position);
        }
    }

    /**
     * Example with A and B enabled, C collapsed and divider 3: toggling C at position 4 keeps it
     * at index 2, moves it to position 3 and makes the divider 4. Toggling A at position 1 instead
     * gives B, A, C and moves A to position 3, just after the new divider 2.
     */
    final void toggleCard(int position) {
        if (position - 1 >= dividerPosition) {
            CardModel card = cards.remove(position - 2);
            card.collapsed = false;
            cards.add(dividerPosition - 1, card);
            notifyItemMoved(position, dividerPosition);
            dividerPosition++;
        } else {
            CardModel card = cards.remove(position - 1);
            card.collapsed = true;
            cards.add(dividerPosition - 2, card);
            notifyItemMoved(position, dividerPosition);
            dividerPosition--;

            // Only disabling a card is logged.
            String cardEvent = card.getReportKey();
            if (!EventTracker.isBlank(cardEvent)) {
                EventTracker.logStateChange(
                        cardEvent,
                        "enable",
                        "disable");
            }
        }
    }

    /**
     * 3 is ItemTouchHelper UP | DOWN and 48 is START | END.
     */
    @Override
    public final int getDragFlags(int position) {
        // 已启用的卡片上下拖动，其余左右
        return position != 0 && position < dividerPosition ? 3 : 48;
    }

    /**
     * 16 is START for enabled rows and 32 is END for collapsed ones. -1 also tells
     * DragSwipeCallback not to draw the row moving.
     */
    @Override
    public final int getSwipeFlags(int position) {
        // 头部和分割线返回 -1
        return position != 0 && position != dividerPosition ? position < dividerPosition ? 16 : 32 : -1;
    }

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View item) {
            super(item);
        }
    }

    final static class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView eventIcon;
        ImageView appIcon;
        TextView titleView;
        View dragSign;

        CardViewHolder(View itemView) {
            super(itemView);

            eventIcon = (ImageView) itemView.findViewById(R.id.iv_event);
            appIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dragSign = itemView.findViewById(R.id.iv_drag_sign);
        }
    }
}
