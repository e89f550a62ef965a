/*
 * A device-info request that carries the sender's package name and the feedback text as JSON
 * fields.
 */
package cn.brironor.strategy.navigation.feedback;

import android.content.Context;

import cn.brironor.strategy.request.DeviceInfoRequest;

import org.quatetix.library.json.JsonKey;

public class FeedbackRequest extends DeviceInfoRequest {

    @JsonKey(name="package_name")
    public String packageName;

    @JsonKey(name="content")
    public String content;

    public FeedbackRequest(Context context, FeedbackType type) {
        // The request code and flags come straight from the chosen FeedbackType.
        super(context, type.code, type.flags);
    }
}
