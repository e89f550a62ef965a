/*
 * Callback for a tap on a forum list item, receiving that item's bean.
 */
package cn.brironor.strategy.gamestrategy.forum;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

public interface OnForumItemClickListener {

    public abstract void onItemClick(GameBean gameBean);
}
