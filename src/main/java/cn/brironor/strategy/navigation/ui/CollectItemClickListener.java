/*
 * Forwards a row tap to the adapter's listener with the item at the holder's current position.
 * setItemClickListener must have been called first.
 */
package cn.brironor.strategy.navigation.ui;

import android.view.View;

class CollectItemClickListener implements View.OnClickListener {

	final CollectAdapter adapter;
	final CollectViewHolder holder;

	CollectItemClickListener(CollectAdapter adapter, CollectViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemClick(adapter.getItem(holder.position));
	}
}
