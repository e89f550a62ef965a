/*
 * JSON-mapped record that arrives in the gameList of a search result. Every field is public and
 * filled by the JsonKey name on it, so renaming a Java field does not change what is read, but
 * changing a key name does. It holds post-like fields (title, content, author, create time) next
 * to app download fields.
 */
package cn.brironor.strategy.gamestrategy.entity;

import com.selmetia.sdk.custom.SelmetiaCustomDetail;

import org.quatetix.library.json.JsonKey;

public class GameBean extends SelmetiaCustomDetail {

    @JsonKey(name = "id")
    public Integer id;

    @JsonKey(name = "title")
    public String title;

    @JsonKey(name = "content")
    public String content;

    @JsonKey(name = "type")
    public String type;

    @JsonKey(name = "author")
    public String author;

    @JsonKey(name = "app_icon")
    public String appIcon;

    @JsonKey(name = "create_time")
    public String createTime;

    /**
     * Kept with the JSON key's snake_case spelling, unlike its neighbours.
     */
    @JsonKey(name = "app_name")
    public String app_name;

    @JsonKey(name = "forum_id")
    public Integer forumId;

    @JsonKey(name = "game_id")
    public Integer gameId;

    @JsonKey(name = "name")
    public String name;

    @JsonKey(name = "down_nums")
    public Integer downNums;

    @JsonKey(name = "heat")
    public Integer heat;

    @JsonKey(name = "icon")
    public String icon;

    @JsonKey(name = "game_size")
    public String gameSize;

    @JsonKey(name = "desc")
    public String desc;

    @JsonKey(name = "download_url")
    public String downloadUrl;

    @JsonKey(name = "package_name")
    public String packageName;

    @JsonKey(name = "version_code")
    public Integer versionCode;

    @JsonKey(name = "app_id")
    public Integer appId;

    @JsonKey(name = "news_id")
    public Integer newsId;

}
