/*
 * Turns the raw HTTP body of an API call into a code, an error message, a data string and an
 * optional ad value, read from one JSON object. Callers parse the data string, not the raw body,
 * into a result type, and any parse failure leaves finish as a ResponseException.
 */
package org.quatetix.derive.net.request;

import org.json.JSONObject;

import org.quatetix.library.http.ResponseData;
import org.quatetix.library.http.error.ResponseException;
import org.quatetix.library.log.ErrorLogger;

/**
 * Api请求返回结果
 */
public class ApiResponse extends ResponseData {

    public int code;
    public String errorMsg;
    public String data;
    public String ad;

    @Override
    public void finish() throws ResponseException {
        ErrorLogger.log("", ">>>>response>>>" + new String(body) + "<<<<<");
        // 将返回结果转化成具体结构体对象
        try {
            JSONObject responseJSON = new JSONObject(new String(body));
            // optInt gives 0 when code is missing or not numeric, so a body without it reads as
            // code 0.
            this.code = responseJSON.optInt("code");
            this.errorMsg = responseJSON.optString("errormsg");
            this.data = responseJSON.optString("data", null);
            ErrorLogger.log("", ">>>>dataString>>> code:" + code + "; errormsg:" + errorMsg + "; dataString:" + data + "<<<<<");
            if (responseJSON.opt("ad") != null) {
                this.ad = responseJSON.opt("ad").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ResponseException(e.getMessage());
        }
    }

    @Override
    public String getBodyText() {
        return this.data;
    }

    @Override
    public String getMessage() {
        return this.ad;
    }
}
