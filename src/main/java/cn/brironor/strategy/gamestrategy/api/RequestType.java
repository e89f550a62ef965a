/*
 * Operation codes passed to GameRequest; each constant pairs a short code with a byte flags value,
 * and every constant here has flags 0. Declaration order does not follow the codes (1006 comes
 * before 1002), so ordinal() does not give the code.
 */
package cn.brironor.strategy.gamestrategy.api;

public enum RequestType {
	//游戏攻略首页banner
	HOMEHEADERBANNER_LIST((short)1001,(byte)0),
	//热门攻略列表
	GETHOTSTRATEGY_LIST((short)1006,(byte)0),
	//更多推荐列表
	GETGAMERECOMMEND_LIST((short)1008,(byte)0),
	//咨询列表
	GETNEWS_LIST((short)1002,(byte)0),
	//咨询列表详情
	GETNEWS_DETAILS((short)1003,(byte)0),
	//论坛列表
	GETFORUM_LIST((short)1004,(byte)0),
	//发布的论坛详情
	GETFORUM_DETAILS((short)1012,(byte)0),
	//发布论坛
	PUBLISHED_FORUM((short)1010,(byte)0),
	//论坛评论列表
	GETFORUMCOMMENT_LIST((short)1005,(byte)0),
	//回复论坛帖子
	REPLYFORUM_TOPICS((short)1011,(byte)0),
	//游戏攻略详情
	GETHOTSTRATEGY_DETAILS((short)1007,(byte)0),
	UNKOWN((short)1,(byte)0);

	public short code;
	public byte flags;
	private RequestType(short code, byte flags) {
		this.code = code;
		this.flags = flags;
	}
}
