/*
 * Callback that a NewsListAdapter calls with the bean of the tapped row.
 */
package cn.brironor.strategy.gamestrategy.news;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

public interface NewsItemClickCallback {

    public abstract void onItemClick(GameBean newsInfo);

}
