package cn.brironor.strategy.gamestrategy.loader;

import cn.brironor.strategy.ad.AdLoader;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

/**
 * Subclass of AdLoader used for news-list feeds. It holds a reference to its callback.
 */
class ForumListCacheWriter extends AdLoader<GameBean> {
	final ForumListCallback parent;

	ForumListCacheWriter(ForumListCallback parent) {
		this.parent = parent;
	}

}
