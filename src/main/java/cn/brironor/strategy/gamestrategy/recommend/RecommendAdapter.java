/*
 * Adapter for the recommended-game list, reusing row views through RecommendViewHolder. Each new
 * row view is inflated once, given a holder and a tap listener, then tagged with the holder. Later
 * calls take the holder back from the tag and rebind it to the current position and bean. Row taps
 * reach the BannerClickCallback set through setItemListener.
 */
package cn.brironor.strategy.gamestrategy.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.gamestrategy.banner.BannerClickCallback;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.ItemListAdapter;

public class RecommendAdapter extends ItemListAdapter<GameBean> {

    /**
     * ItemClickListener reads this at tap time, so it must be set before any row is tapped.
     */
    BannerClickCallback itemListener;

    /**
     * Attaches the row's click listener to its show area.
     */
    private void bindClickListener(RecommendViewHolder recommendviewholder) {
        recommendviewholder.showArea.setOnClickListener(new ItemClickListener(this, recommendviewholder));
    }

    public void setItemListener(BannerClickCallback bannerclickcallback) {
        itemListener = bannerclickcallback;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewgroup) {
        Context context = viewgroup.getContext();
        RecommendViewHolder recommendviewholder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gamerecommend_list_item, null);
            recommendviewholder = new RecommendViewHolder(this, view);
            // The tap listener is attached once per inflated view. It reads holder.position when
            // tapped, so rebinding never needs to replace it.
            bindClickListener(recommendviewholder);
            view.setTag(recommendviewholder);
        } else {
            recommendviewholder = (RecommendViewHolder) view.getTag();
        }
        recommendviewholder.bind(context, pos, getItem(pos));
        return view;
    }
}
