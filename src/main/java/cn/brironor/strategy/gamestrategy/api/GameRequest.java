/*
 * Request body used by every GameApi call. It is built from a RequestType whose code and flags go
 * to the device-info base class, then each caller sets only the fields its call needs, serialized
 * under their JsonKey names.
 */
package cn.brironor.strategy.gamestrategy.api;

import android.content.Context;

import cn.brironor.strategy.request.DeviceInfoRequest;

import org.quatetix.library.json.JsonKey;

public class GameRequest extends DeviceInfoRequest {
	public GameRequest(Context context, RequestType type) {
		super(context, type.code, type.flags);
	}

	@JsonKey(name = "size")
	public Integer size;

    @JsonKey(name = "news_id")
    public Integer newsId;

	@JsonKey(name = "game_id")
	public Integer gameId;

	@JsonKey(name = "type")
	public Integer type;

	@JsonKey(name = "forum_id")
	public Integer forumId;

    @JsonKey(name = "content")
    public String content;

    @JsonKey(name = "offset")
    public Integer offset;

    @JsonKey(name = "title")
    public String title;
}
