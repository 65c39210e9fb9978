/*
 * Card view holder for an edit item. After inflation it wires the edit label to open a
 * CardManagerPage through the shared ViewCache listener, and sizes the label from its text length.
 * Both bind methods cast the model to EditCard and pass it to the base bindModel, and impressions
 * are not reported.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldario.lock.throne.R;

import org.af.cardlist.CardListApi;
import org.af.cardlist.core.BaseCardModel;

/**
 * Edit card
 */
public class ThroneEditCard extends CardViewHolder {

    private Context context5;
    private TextView editView;

    @Override
    public final void bindModel(CardModel model, int position) {
        // Throws ClassCastException if the model is not an EditCard.
        super.bindModel((EditCard)model, position);
    }

    /**
     * Goes through the same EditCard cast as bindModel.
     */
    @Override
    public void bindData(BaseCardModel model, int position) {
        super.bindModel((EditCard)model, position);
    }

    public ThroneEditCard(Context context, CardListApi api) {
        super(context, api);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.layout_throne_edit_item;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        context5 = view.getContext();
        editView = (TextView) view.findViewById(R.id.edit_throne);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cache is shared, so one CardManagerPage is built on the first click and
                // reused after that.
                ViewCache viewCache = ViewCache.getInstance();
                Context context = view.getContext();
                // Without a listener no page is created, but the click is still reported below.
                if (viewCache.listener != null) {
                    // Reuse the cached card manager page, creating it on first use
                    View page = null;
                    if (viewCache.pageViews.containsKey(CardManagerPage.class)) {
                        page = viewCache.pageViews.get(CardManagerPage.class);
                    } else if (CardManagerPage.class == CardManagerPage.class) {
                        page = new CardManagerPage(context);
                        viewCache.pageViews.put(CardManagerPage.class, page);
                    }
                    viewCache.listener.onViewReady(page);
                }
                reportClick();
            }
        });
        if (editView != null) {
            // Sizing uses the text present at inflation. Fewer than 6 characters keeps the
            // layout's size, 6 to 14 uses 12dp and 15 or more uses 8dp; for example, 10 characters
            // give 12dp.
            final int textLength = editView.getText().toString().length();
            if (textLength >= 6) {
                // Both sizes are converted from dp to pixels here and then applied in px units.
                final float normalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context5.getResources().getDisplayMetrics());
                final float realTimeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context5.getResources().getDisplayMetrics());
                editView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                if (textLength >= 15) {
                    editView.setTextSize(TypedValue.COMPLEX_UNIT_PX, realTimeTextSize);
                }

                final int paddingLeft = editView.getCompoundPaddingLeft();
                final int paddingRight = editView.getCompoundPaddingRight();
                float textWidth = 0f;
                TextView forecastTempView = editView;
                if (forecastTempView != null) {
                    final String textStr = forecastTempView.getText().toString();
                    textWidth = forecastTempView.getPaint().measureText(textStr);
                }
                // Padding plus measured text width, for example 8px + 60px + 8px gives 76px, which
                // is then used for both height and width.
                final float realTimeContainerWidth = paddingLeft + textWidth + paddingRight;

                ViewGroup.LayoutParams params = editView.getLayoutParams();
                params.height = (int) realTimeContainerWidth;
                params.width = (int) realTimeContainerWidth;
                editView.setLayoutParams(params);
            }
        }
    }

    /**
     * Left empty so this card reports no impressions; final stops subclasses from adding them.
     */
    @Override
    public final void reportImpression() {
    }
}
