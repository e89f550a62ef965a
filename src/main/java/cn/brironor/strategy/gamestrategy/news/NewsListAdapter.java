/*
 * List adapter for mixed news and ad rows; an item counts as an ad when its appDownloadUrl is
 * non-empty. getView inflates one shared layout and caches a NewsViewHolder in the view tag, and
 * the holder switches between its news and ad areas by view type. Taps on either area go through
 * NewsItemClickListener to the callback set with setItemClickCallback.
 */
package cn.brironor.strategy.gamestrategy.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.ItemListAdapter;

public class NewsListAdapter extends ItemListAdapter<GameBean> {

    /**
     * These values are what getItemViewType returns, and NewsViewHolder.bind matches them
     * literally in its cases 0 and 1.
     */
    final int typeNews = 0;

    final int typeAd = 1;

    /**
     * Must be set before any row is tapped, because NewsItemClickListener uses it directly.
     */
    NewsItemClickCallback itemClickCallback;

    private void bindClickListeners(NewsViewHolder viewHolder) {
        NewsItemClickListener clickListener = new NewsItemClickListener(this, viewHolder);
        viewHolder.newsArea.setOnClickListener(clickListener);
        viewHolder.adArea.setOnClickListener(clickListener);
    }

    // Number of loaded items that are news, not ads
    public int getNewsCount() {
        int count = 0;
        if (this.items != null) {
            int adCount = 0;
            for (int i = 0; i < this.items.size(); i++) {
                if (!TextUtils.isEmpty(this.items.get(i).appDownloadUrl)) {
                    adCount++;
                }
            }
            // NewsListFragment uses this as its paging offset, so ads never shift it: 20 loaded
            // items with 4 ads give an offset of 16.
            count = this.items.size() - adCount;
        }
        return count;
    }

    public void setItemClickCallback(NewsItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        GameBean newsInfo = getItem(position);
        if (TextUtils.isEmpty(newsInfo.appDownloadUrl)) {
            type = typeNews;
        } else {
            type = typeAd;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder viewHolder;
        Context context = parent.getContext();
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent; every row uses this layout whatever its type.
            convertView = inflater.inflate(R.layout.newsinfo_list_item, null);
            viewHolder = new NewsViewHolder(this, convertView);
            // Listeners are attached once, when a row is first created; they read the holder's
            // position at click time, so they stay correct after the row is recycled.
            bindClickListeners(viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewsViewHolder) convertView.getTag();
        }
        viewHolder.bind(context, position, getItem(position));
        return convertView;
    }

}
