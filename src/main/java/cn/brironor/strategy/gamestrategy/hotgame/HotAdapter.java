/*
 * List adapter that lays out games two per row, so row i shows items 2i and 2i+1. getView reuses
 * the HotViewHolder kept in the row's tag. Each holder shares one HotItemClickListener, which maps
 * a tapped half back to its item and passes it to the listener set by setListener.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brironor.strategy.gamestrategy.banner.BannerClickCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.ItemListAdapter;

public class HotAdapter extends ItemListAdapter<GameBean> {

    /**
     * Package-visible so that HotItemClickListener can forward taps to it; it is set through
     * setListener.
     */
    BannerClickCallback listener;

    private void bindListeners(HotViewHolder holder) {
        // Attached once for each inflated row; the listener reads the holder's position at tap
        // time, so it stays correct after the row is recycled.
        HotItemClickListener clickListener = new HotItemClickListener(this, holder);

        holder.leftView.setOnClickListener(clickListener);
        holder.rightView.setOnClickListener(clickListener);
    }

    public void setListener(BannerClickCallback listener) {
        this.listener = listener;
    }


    @Override
    public int getCount() {

        // Counts rows, not items: the item count is halved and rounded up, so 5 items give 2 + 1 =
        // 3 rows.
        return super.getCount() / 2 + super.getCount() % 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Context context = parent.getContext();
        HotViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hotgame_list_item, null);
            holder = new HotViewHolder(this, convertView);
            bindListeners(holder);
            convertView.setTag(holder);
        } else {
            holder = (HotViewHolder) convertView.getTag();
        }

        holder.bindItem(context, position, holder.leftView, holder.leftName, holder.leftIcon, getItem(position * 2));
        // On an odd count the last right slot asks for an index past the end. bindItem hides the
        // slot for the null bean.
        holder.bindItem(context, position, holder.rightView, holder.rightName, holder.rightIcon, getItem(position * 2 + 1));


        return convertView;
    }
}
