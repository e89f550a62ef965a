/*
 * Request body for the search endpoints. The parent gets the request type's code and flags, and
 * the three JsonKey fields add paging and the keyword.
 */
package cn.brironor.strategy.search.request;

import android.content.Context;

import cn.brironor.strategy.request.DeviceInfoRequest;

import org.quatetix.library.json.JsonKey;

public class SearchRequest extends DeviceInfoRequest {

    @JsonKey(name = "offset")
    public Integer offset;

    @JsonKey(name = "size")
    public Integer size;

    @JsonKey(name = "keyword")
    public String keyword;

    public SearchRequest(Context context, RequestType requestType) {
        super(context, requestType.code, requestType.flags);
    }
}
