/*
 * Collects load-more settings, a preload factor, a holder and a model, for a LoadMoreController
 * created against the host list's layout manager. Setters return this for chaining; build applies
 * the controller to the host and returns that same controller on every call.
 */
package org.af.cardlist.core;

import org.af.cardlist.ILoadMoreConfig;
import org.af.cardlist.LoadMoreController;
import org.af.cardlist.core.loadmore.LoadMoreViewHolder;

/**
 * 表示LoadMore的配置信息，所有对于LoadMore功能的自定义都可以在此类中设置
 */
public class LoadMoreConfig implements ILoadMoreConfig {
	/**
	 * Returned unchanged by getItemCountFactor; stays 0 until set.
	 */
	private int preLoadItemCountFactor;
	private LoadMoreViewHolder viewHolder;
	private BaseCardModel model;
	private final CardListImpl host;
	private final LoadMoreController loadMoreController;

	/**
	 * The controller is created once here and is given this config object.
	 */
	LoadMoreConfig(CardListImpl host) {
		this.host = host;
		loadMoreController = new LoadMoreController(this, this.host.getCardListView().getLayoutManager());
	}

	@Override
	public int getItemCountFactor() {
		return preLoadItemCountFactor;
	}

	/**
	 * 自定义LoadMore的数据预加载时机
	 *
	 * @param factor 预加载因子
	 */
	@Override
	public LoadMoreConfig setPreLoadItemCountFactor(int factor) {
		preLoadItemCountFactor = factor;
		return this;
	}

	public LoadMoreViewHolder getViewHolder() {
		return viewHolder;
	}

	public LoadMoreConfig setViewHolder(LoadMoreViewHolder viewHolder) {
		this.viewHolder = viewHolder;
		return this;
	}

	@Override
	public LoadMoreConfig setViewData(BaseCardModel model) {
		this.model = model;
		return this;
	}

	@Override
	public BaseCardModel getModel() {
		return model;
	}

	/**
	 * Each call applies the same controller to the host again rather than creating a new one.
	 */
	public LoadMoreController build() {
		loadMoreController.apply(host);
		return loadMoreController;
	}
}
