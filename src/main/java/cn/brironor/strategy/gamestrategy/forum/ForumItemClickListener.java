/*
 * Opens the item at a row's current position through the adapter's OnForumItemClickListener. The
 * position is read from the holder at click time, so a recycled row opens the item it shows now.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.view.View;

class ForumItemClickListener implements View.OnClickListener {

    final ForumListAdapter adapter;

    final ForumItemHolder holder;

    ForumItemClickListener(ForumListAdapter adapter, ForumItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(adapter.getItem(holder.position));
    }

}
