/*
 * Base for API requests: the action code and encrypt flag are set at construction, and the other
 * public fields are set by callers.
 */
package org.quatetix.derive.net;

import java.io.File;
import java.util.List;

import org.quatetix.library.json.JsonKey;

public class BaseRequest {

	public List<File> files;
	public String fileFieldName = "file";
	public String dataFormat = "json";
	/**
	 * BITMAP makes HttpRequest.buildEntity pass the files through BitmapUtils.resizeFiles before
	 * upload.
	 */
	public UploadType uploadType = UploadType.BITMAP; 

	/**
	 * 请求的action编号
	 */
	public short actionCode;

	/**
	 * 请求的action
	 */
	@JsonKey(name = "action")
	public Integer action;

	@JsonKey(name = "session")
	public String session;
	
	public byte encryptFlag;

	public BaseRequest(short actionCode, byte encryptFlag) {
		this.actionCode = actionCode;
		this.encryptFlag = encryptFlag;
	}
}
