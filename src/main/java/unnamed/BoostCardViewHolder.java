/*
 * Shared base for the boost cards. The constructor inflates the layout the subclass passes in,
 * looks up every view a variant may use and routes clicks on the item view and the optional action
 * view to onClick. bind fills the title, action text and icon from the BoostCard and then calls
 * bindBoostData. onClick calls onOpenCard and then reportCardClick, so each variant supplies only
 * those three hooks.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldario.locker.sdk.R;

public abstract class BoostCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {

    private final TextView titleView;
    private final TextView optimizeView;
    private final ImageView iconView;
    /**
     * These views exist only in layouts that contain them, and findViewById leaves them null
     * otherwise, which is why the subclasses check them before use.
     */
    protected final ViewStub boosterStub;
    protected final ImageView boostImage;

    public BoostCardViewHolder(Context context, int layoutId, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.context = context;

        titleView = (TextView) itemView.findViewById(R.id.title);
        optimizeView = (TextView) itemView.findViewById(R.id.tv_optimize);
        LayoutUtils.applyTitleStyle(titleView);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        boosterStub = (ViewStub) itemView.findViewById(R.id.battery_scene_booster_stub);
        boostImage = (ImageView) itemView.findViewById(R.id.boost_card_image);

        View actView=itemView.findViewById(R.id.ll_act);

        if(actView!=null)
            actView.setOnClickListener(this);

        itemView.setOnClickListener(this);
    }

    @Override
    public final void bind(AdRecord record) {
        super.bind(record);

        // Only BoostCard records may be bound to this holder, because any other type throws
        // ClassCastException at this cast.
        BoostCard boostCard = ((BoostCard) record);

        if (boostCard != null) {
            if (boostCard.info != null) {
                boostCard.info.shown = true;
            }

            titleView.setText(boostCard.title);
            optimizeView.setText(boostCard.actionText);
            iconView.setImageResource(boostCard.iconResId);
            bindBoostData(boostCard);
        }
    }

    @Override
    public void onClick(View v) {
        onOpenCard();
        reportCardClick();
    }

    /**
     * bind boost app data
     * @param boostCard
     */
    protected abstract void bindBoostData(BoostCard boostCard);

    /**
     * open boost card
     */
    protected abstract void onOpenCard();

    /**
     * report boost card type
     */
    protected abstract void reportCardClick();
}
