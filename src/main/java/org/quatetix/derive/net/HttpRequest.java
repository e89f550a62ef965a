/*
 * Base task type for request executors, which ApiClient drives through start. It also builds the
 * multipart request body that subclasses share.
 */
package org.quatetix.derive.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.quatetix.library.util.BitmapUtils;
import org.quatetix.library.task.BaseTask;

public abstract class HttpRequest<T> extends BaseTask {

	public abstract <T> void start(Context ctx, String url, BaseRequest request, ResponseCallback<T> responseListener);

	/**
	 * Returns an empty multipart entity when jsonStr is empty, skipping the files too. Otherwise
	 * the JSON goes under the dataFormat name, and each file goes under fileFieldName plus its
	 * index, e.g. file0 and file1 with the defaults.
	 */
	public static HttpEntity buildEntity(BaseRequest req, String jsonStr, Charset charset) {
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		if (!TextUtils.isEmpty(jsonStr)) {
			// Any failure in this block, including encoding errors, is printed and rethrown as
			// IllegalStateException.
			try {
				entity.addPart(req.dataFormat, new StringBody(jsonStr, charset));
				List<File> files = req.files;
				if (req.uploadType == UploadType.BITMAP) {
					files = BitmapUtils.resizeFiles(files);
				}
				if (files != null && !files.isEmpty()) {
					for (int i = 0; i < files.size(); i++) {
						File file = files.get(i);
						String fieldName = req.fileFieldName + i;
						entity.addPart(fieldName, new FileBody(file));
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				throw new IllegalStateException(e);
			} catch (Exception e) {
				e.printStackTrace();
				throw new IllegalStateException(e);
			}
		}
		return entity;
	}
}
