/*
 * Wraps a BaseRequest as the HTTP body of an API call. The request is serialized to JSON and sent
 * as a UTF-8 string, or as a multipart entity built with that JSON when files are attached.
 */
package org.quatetix.derive.net.request;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.quatetix.derive.net.BaseRequest;
import org.quatetix.derive.net.HttpRequest;
import org.quatetix.library.json.JsonUtil;
import org.quatetix.library.log.ErrorLogger;

/**
 * Api请求使用的HttpEntity
 *
 */
public class RequestEntity extends org.quatetix.library.http.HttpRequest {

	private BaseRequest request;
	private String requestBody;

	public RequestEntity(BaseRequest request) {
		this.request = request;
	}

	@Override
	public HttpEntity getEntity() {
		// 将请求对象序列化为报文
		try {
			// Serialization runs on every getEntity call; if it throws, requestBody keeps its
			// previous value, which is null on the first call.
			requestBody = JsonUtil.toJson(this.request);
			ErrorLogger.log("", ">>>>原始request数据>>>" + requestBody);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpEntity entity = null;
		if (request.files == null || request.files.isEmpty()) {
			// 无上传文件时，构建一般参数
			try {
				entity = new StringEntity(requestBody, "utf-8");
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
		} else {
			// 存在上传文件时，构建multipart参数
			entity = HttpRequest.buildEntity(request, requestBody, Charset.forName("utf-8"));
		}
		return entity;
	}

}
