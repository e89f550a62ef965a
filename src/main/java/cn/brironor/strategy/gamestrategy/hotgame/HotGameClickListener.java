/*
 * Opens the game detail page for a tapped game in the hot list, passing its gameId and name;
 * HotItemClickListener calls it with the item behind the tapped half.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import cn.brironor.strategy.gamestrategy.Navigator;
import cn.brironor.strategy.gamestrategy.banner.BannerClickCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

/*package*/ class HotGameClickListener implements BannerClickCallback {


    final HotFragment fragment;

    HotGameClickListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(GameBean bean) {
        Navigator.openGameDetail(fragment, bean.gameId, bean.name);
    }
}
