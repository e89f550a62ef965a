/*
 * Gzips a whole byte array in memory and unzips one back; each call returns a new array.
 */
package org.quatetix.library.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP.
 */
public class CompressUtil {

	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		// close writes the gzip trailer, so the bytes are read out only after it.
		gzip.close();
		return out.toByteArray();
	}

	public static byte[] decompress(byte[] data) throws IOException {
		// The constructor reads the gzip header at once and throws an IOException when data does
		// not start with one.
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// read gives -1 at the end of the data; each chunk of up to 4096 bytes is copied as it
		// comes.
		while ((n = gzip.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		gzip.close();
		return out.toByteArray();
	}
}
