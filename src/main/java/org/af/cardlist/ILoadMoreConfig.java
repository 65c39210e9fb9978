package org.af.cardlist;

import org.af.cardlist.core.BaseCardModel;

/**
 * Builder-style settings; each setter returns the config so calls can be chained.
 */
public interface ILoadMoreConfig {
    BaseCardModel getModel();

    /**
     * if user set a model
     * attention user's model must extend {@link BaseCardModel}
     */
    ILoadMoreConfig setViewData(BaseCardModel model);

    ILoadMoreConfig setPreLoadItemCountFactor(int itemCount);

    int getItemCountFactor();
}
