/*
 * Forwards a tap on a recommend row to the adapter's item listener, passing the bean the row
 * currently shows.
 */
package cn.brironor.strategy.gamestrategy.recommend;

import android.view.View;

class ItemClickListener implements android.view.View.OnClickListener {

    final RecommendAdapter adapter;

    final RecommendViewHolder holder;


    ItemClickListener(RecommendAdapter recommendadapter, RecommendViewHolder recommendviewholder) {
        adapter = recommendadapter;
        holder = recommendviewholder;
    }


    @Override
    public void onClick(View view) {
        // holder.position is read at tap time, so a recycled row reports the item it now shows,
        // not the one it was created for.
        adapter.itemListener.onItemClick(adapter.getItem(holder.position));
    }
}
