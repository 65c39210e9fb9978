/*
 * Abstract AFViewHolder bound to BaseCardModel; it passes its context and CardListApi to the
 * superclass unchanged.
 */
package org.af.cardlist;

import android.content.Context;

import org.af.cardlist.core.BaseCardModel;

public abstract class SceneView extends AFViewHolder<BaseCardModel> {

    public SceneView(Context context, CardListApi cardListApi) {
        super(context, cardListApi);
    }
}
