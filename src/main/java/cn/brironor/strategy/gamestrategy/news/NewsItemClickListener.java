/*
 * Click handler shared by a holder's news area and ad area. It reads holder.position at click
 * time, so a recycled row reports the bean it currently shows, then passes that bean to the
 * adapter's callback.
 */
package cn.brironor.strategy.gamestrategy.news;

import android.view.View;

class NewsItemClickListener implements View.OnClickListener {

    final NewsListAdapter adapter;

    final NewsViewHolder holder;

    NewsItemClickListener(NewsListAdapter adapter, NewsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickCallback.onItemClick(adapter.getItem(holder.position));
    }
}
