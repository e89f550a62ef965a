/*
 * Builds a SearchRequest tagged with a RequestType, fills its paging and keyword fields, and hands
 * it to ApiClient.send with the caller's callback.
 */
package cn.brironor.strategy.search.request;

import android.content.Context;

import cn.brironor.strategy.search.model.AppInfo;
import cn.brironor.strategy.search.model.SearchResult;

import java.util.List;

import org.quatetix.derive.net.ApiClient;
import org.quatetix.derive.net.ResponseCallback;

public class GameApi {


    /**
     * 获取推荐列表数据
     * @param context
     * @param offset
     * @param size
     * @param callback
     */
    public static void getRecommendList(Context context, Integer offset,
                                        Integer size, ResponseCallback<List<AppInfo>> callback) {
        // No keyword is set here, so the field keeps its default null.
        SearchRequest request = new SearchRequest(context,
                RequestType.GETGAMERECOMMEND_LIST);
        request.offset = offset;
        request.size = size;
        ApiClient.send(context, request, callback);
    }

    /**
     * 根据关键字搜索
     * @param context
     * @param keyword
     * @param callback
     */
    public static void search(Context context, String keyword,
                              int offset, int size, ResponseCallback<SearchResult> callback) {
        // Search takes primitive ints, so offset and size are never null here, unlike in the
        // recommend list.
        SearchRequest request = new SearchRequest(context, RequestType.SEARCH);
        request.keyword = keyword;
        request.offset = offset;
        request.size = size;
        ApiClient.send(context, request, callback);
    }



}
