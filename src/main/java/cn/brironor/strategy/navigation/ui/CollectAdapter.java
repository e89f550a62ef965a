/*
 * Shows collected items in a list with two row kinds: an item that has a download URL is drawn as
 * an ad, any other as news. Rows are recycled through a tag-held CollectViewHolder, and taps go to
 * the listener set with setItemClickListener.
 */
package cn.brironor.strategy.navigation.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brironor.strategy.gamestrategy.news.NewsItemClickCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.ItemListAdapter;

public class CollectAdapter extends ItemListAdapter<GameBean> {
	NewsItemClickCallback listener;
	/**
	 * These values must match the case labels 0 and 1 in CollectViewHolder.bind.
	 */
	final int newsType = 0;
	final int adType = 1;

	/**
	 * Sets list item click listener.
	 *
	 * @param listener the listener
	 */
	public void setItemClickListener(NewsItemClickCallback listener) {
		this.listener = listener;
	}

	private void bindItemClick(CollectViewHolder holder) {
		CollectItemClickListener itemClickListener = new CollectItemClickListener(
				this, holder);
		holder.root.setOnClickListener(itemClickListener);
	}

	@Override
	public int getItemViewType(int position) {
		GameBean data = getItem(position);
		int viewType = 0;
		// An empty or null download URL marks a news item; anything else is treated as an ad.
		if (TextUtils.isEmpty(data.appDownloadUrl)) {
			viewType = newsType;
		} else {
			viewType = adType;
		}
		return viewType;
	}

	@Override
	public View getView(int position, View objectView, ViewGroup parent) {
		CollectViewHolder mHolder;
		Context context = parent.getContext();

		if (null == objectView) {
			objectView = LayoutInflater.from(context).inflate(
					R.layout.newsinfo_collect_list_item, null);
			mHolder = new CollectViewHolder(this, objectView);
			// The click listener is attached once per inflated row. It reads holder.position when
			// clicked, so a recycled row reports the item it currently shows.
			bindItemClick(mHolder);
			// 绑定Holder
			objectView.setTag(mHolder);
		} else {
			mHolder = (CollectViewHolder) objectView.getTag();
		}
		mHolder.bind(context, position, getItem(position));
		return objectView;
	}
}
