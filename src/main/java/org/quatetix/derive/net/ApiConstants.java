/*
 * Shared request constants; platform and appId are mutable static fields, while protocolVersion is
 * fixed.
 */
package org.quatetix.derive.net;

public final class ApiConstants {
	/**
	 * 平台号
	 */
	public static short platform = 1;
	/**
	 * 应用ID
	 */
	public static Integer appId = 10001;
	/**
	 * 协议版本号
	 */
	public static final Integer protocolVersion = 1;
}
