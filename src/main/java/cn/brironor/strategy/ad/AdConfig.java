package cn.brironor.strategy.ad;

import org.quatetix.library.json.JsonKey;

/**
 * 配置信息
 *
 */
public class AdConfig {
	/** 为1时显示广告 */
	@JsonKey(name = "banner")
	public int banner;

	/** 推荐流中插入广告的位置，以逗号分隔 */
	@JsonKey(name = "feeds")
	public String feeds;
}
