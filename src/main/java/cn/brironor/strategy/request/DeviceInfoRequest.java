/*
 * Base request that fills device fields when it is built: OS type 0, a network code, the creation
 * time in milliseconds, and a location string. Subclasses pass their request code and flags
 * through to BaseRequest.
 */
package cn.brironor.strategy.request;

import android.content.Context;

import org.quatetix.derive.net.BaseRequest;
import org.quatetix.library.json.JsonKey;
import org.quatetix.library.util.NetworkUtils;

/**
 * 请求头部信息
 */
public class DeviceInfoRequest extends BaseRequest {
    @JsonKey(name="os_type")
    public Integer osType = 0;

    @JsonKey(name = "network")
    public Integer network;

    @JsonKey(name = "time")
    public long time;

    @JsonKey(name = "geo")
    public String geo;

    public DeviceInfoRequest(Context context, short code,
                             byte flags) {
        super(code, flags);
        // Maps the network type as 2 to 0, 1 to 1, and any other value to 2. getNetworkType may be
        // called twice.
        if (NetworkUtils.getNetworkType(context) == 2)
            network = 0;
        else if (NetworkUtils.getNetworkType(context) == 1)
            network = 1;
        else {
            network = 2;
        }
        // Records when the request object was built, not when it is sent.
        time = System.currentTimeMillis();
        geo = NetworkUtils.getLocationString(context);
    }
}
