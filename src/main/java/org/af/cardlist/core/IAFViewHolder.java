package org.af.cardlist.core;

import android.view.View;

import org.af.cardlist.CardListApi;

/**
 * Callbacks for one card panel: data binding, visibility changes and removal. M limits which model
 * type bindData accepts.
 */
public interface IAFViewHolder<M extends BaseCardModel> {
    /**
     * 给Card面板填充数据
     *
     * @param model 填充数据所用的Model对象
     */
    void bindData(M model, int position);

    /**
     * 每次Card面板被销毁时回调
     *
     * @param view 当前Card面板对应的View对象
     */
    void onDestroy(View view);

    /**
     * 当Card面板开始可见时回调
     *
     * @param view 当前Card面板对应的View对象
     */
    void onViewBeginToShow(View view);

    /**
     * 当Card面板可见时回调
     *
     * @param view 当前Card面板对应的View对象
     */
    void onViewVisible(View view);

    /**
     * 当Card面板完全不可见时回调
     *
     * @param view 当前Card面板对应的View对象
     */
    void onViewCompletelyInvisible(View view);

    /**
     * Card面板在屏幕中可见的面积
     *
     * @param view       当前Card面板对应的View对象
     * @param visiblePer 当前Card面板可见面积的百分比
     */
    void onViewVisibleWithPercent(View view, int visiblePer);

    /**
     * 当从{@link CardListView}中移除此{@link BaseCardModel}时回调
     */
    void onBindDataRemoved();

    /**
     * 获取{@link CardListApi}的公共接口
     */
    CardListApi getCardListApi();
}
