/*
 * Request kinds, each with the code and flags that SearchRequest passes to its DeviceInfoRequest
 * parent.
 */
package cn.brironor.strategy.search.request;

public enum RequestType {
    GETGAMERECOMMEND_LIST((short) 1008,(byte)0),
    SEARCH((short)1009,(byte)0),
    UNKOWN((short)1,(byte)0);

    public short code; //请求类型
    public byte flags;

    RequestType(short code,byte flags) {
        this.code = code;
        this.flags = flags;
    }


}
