/*
 * Singleton facade for the search network calls. Each method passes its arguments unchanged to the
 * matching static GameApi method, and the result arrives through the given callback.
 */
package cn.brironor.strategy.search.controller;

import android.content.Context;

import cn.brironor.strategy.search.model.AppInfo;
import cn.brironor.strategy.search.model.SearchResult;
import cn.brironor.strategy.search.request.GameApi;

import java.util.List;

import org.quatetix.derive.net.ResponseCallback;

public class SearchApi {


    private static SearchApi instance = new SearchApi();

    private SearchApi() {

    }

    public static SearchApi getInstance() {
        return instance;
    }

    /**
     * 获取推荐列表数据
     * @param context
     * @param offset
     * @param size
     * @param callback
     */
    public void getRecommendList(Context context, Integer offset,
                                        Integer size, ResponseCallback<List<AppInfo>> callback) {
        // Offset and size page through the recommendations; they are boxed, so null can reach the
        // request.
        GameApi.getRecommendList(context, offset, size, callback);
    }

    /**
     * 根据关键字搜索
     * @param context
     * @param keyword
     * @param callback
     */
    public void search(Context context, String keyword,
                              int offset, int size, ResponseCallback<SearchResult> callback) {
        // Same paging as the recommend list, plus the keyword.
        GameApi.search(context, keyword, offset, size, callback);
    }



}
