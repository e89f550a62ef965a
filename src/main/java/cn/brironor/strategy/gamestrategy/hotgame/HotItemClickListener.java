/*
 * Maps a tap on either half of a hot list row to its game: the left half is item position*2 and
 * the right is position*2+1, so row 3 gives items 6 and 7.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import android.view.View;

import cn.brironor.strategy.qmjl.R;

/*package*/ class HotItemClickListener implements View.OnClickListener {

    final HotAdapter adapter;
    final HotViewHolder holder;

    HotItemClickListener(HotAdapter adapter, HotViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.view_left) {
            // holder.position is the row last bound by getView, so the index follows the row
            // through recycling.
            adapter.listener.onItemClick(adapter.getItem(holder.position * 2));
        } else if (vid == R.id.view_right) {
            adapter.listener.onItemClick(adapter.getItem(holder.position * 2 + 1));
        }
    }
}
