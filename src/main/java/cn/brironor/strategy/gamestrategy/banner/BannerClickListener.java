/*
 * Turns a click on a banner view into a call to the adapter's callback. The item comes from the
 * R.id.tag key that bindView stored on the clicked view.
 */
package cn.brironor.strategy.gamestrategy.banner;

import android.view.View;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;

class BannerClickListener implements View.OnClickListener {

    final BannerAdapter adapter;

    BannerClickListener(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GameBean item = (GameBean) v.getTag(R.id.tag);
        adapter.clickListener.onItemClick(item);
    }

}
