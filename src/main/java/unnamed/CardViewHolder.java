/*
 * Base holder for the cards here: it keeps the bound model and reports analytics through the
 * static listener in CardConfig2. An impression is sent once per visible spell, when the view is
 * visible, the locker is shown and a model is bound. Going completely invisible rearms the report.
 * setLockerShown writes a flag shared by all holders and tries the report again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.af.cardlist.AFViewHolder;
import org.af.cardlist.CardListApi;
import org.af.cardlist.core.BaseCardModel;

import java.util.List;

public abstract class CardViewHolder<T extends CardModel> extends AFViewHolder {
    public static List<Class<? extends Activity>> privateActivities;

    public T model;

    public void bindModel(T cardModel, int position) {
        this.model = cardModel;
    }

    public CardViewHolder(Context context, CardListApi cardListApi) {
        super(context, cardListApi);
    }

    @Override
    public void bindData(BaseCardModel cardModel, int position) {
        bindModel((T) cardModel, position);
    }

    protected boolean reported;

    @Override
    public void onViewVisible(View view) {
        super.onViewVisible(view);
        // reported is set before reportImpression runs, because that method sends only while
        // reported is true.
        if (!reported) {
            reported = true;
            reportImpression();
        }
    }

    @Override
    public void onViewCompletelyInvisible(View view) {
        super.onViewCompletelyInvisible(view);
        reported = false;
    }

    public void onRefresh() {
        //subclass optional implementation.
    }

    public void setLockerShown(boolean lockerShown) {
        LockerState2.lockerShown = lockerShown;
        reportImpression();
    }

    public void reportImpression() {
        // All three conditions must hold, so a call made while the card is hidden, the locker is
        // not shown or no model is bound sends nothing. Impressions go out through trackEvent with
        // the model's report key.
        if (reported && LockerState2.lockerShown && model != null) {
            if (CardConfig2.listener != null) {
                CardConfig2.listener.trackEvent(model.getReportKey());
            }
        }
    }

    public final void reportClick() {
        if (model != null) {
            if (CardConfig2.listener != null) {
                // Clicks are sent through trackImpression with the same report key.
                CardConfig2.listener.trackImpression(model.getReportKey());
            }
        }
    }

    /**
     * The app's own entry and sign-in screens, over which no card is shown.
     */
    public static void setPrivateActivities(List<Class<? extends Activity>> activities) {
        privateActivities = activities;
    }

    public static void reportEvent(String eventName, String attach) {
        if (CardConfig2.listener != null) {
            CardConfig2.listener.trackEventWithValue(eventName, attach);
        }
    }
}
