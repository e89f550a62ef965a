package cn.brironor.strategy.gamestrategy.api;

import android.content.Context;

import cn.brironor.strategy.request.DeviceInfoRequest;

import org.quatetix.library.annotation.RequestParam;

/**
 * One request class covers every endpoint. Each GameApi method sets only the parameters its
 * endpoint uses.
 */
public class GameRequest extends DeviceInfoRequest {
	public GameRequest(Context context, RequestType type) {
		super(context, type.code, type.flags);
	}

	/**
	 * The parameter name strings are the wire names and must match what the server expects.
	 */
	@RequestParam(name = "size")
	public Integer size;

    @RequestParam(name = "news_id")
    public Integer newsId;

	@RequestParam(name = "game_id")
	public Integer gameId;

	@RequestParam(name = "type")
	public Integer type;

	@RequestParam(name = "forum_id")
	public Integer forumId;

    @RequestParam(name = "content")
    public String content;

    @RequestParam(name = "offset")
    public Integer offset;

    @RequestParam(name = "title")
    public String title;
}
