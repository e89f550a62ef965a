/*
 * Search response: apps under like_app and game entries under game_list, each read by its JsonKey.
 */
package cn.brironor.strategy.search.model;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.library.json.JsonKey;

public class SearchResult {

	@JsonKey(name = "like_app")
	public List<AppInfo> likeApps;

	@JsonKey(name = "game_list")
	public List<GameBean> gameList;

}
