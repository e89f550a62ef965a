/*
 * FILE uploads files as given; BITMAP resizes them first in buildEntity.
 */
package org.quatetix.derive.net;

public enum UploadType {
	FILE, BITMAP
}
