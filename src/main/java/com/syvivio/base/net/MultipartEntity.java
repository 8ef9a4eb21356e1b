package com.syvivio.base.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A multipart/form-data body built in memory: text parts, then file parts, then the closing
 * boundary (written by the last file part, or by close).
 */
public class MultipartEntity {

	/**
	 * Random per entity and kept across reset, so getContentType stays right for every body this
	 * entity builds.
	 */
	private final String mBoundary = "----" + UUID.randomUUID().toString().replace("-", "");

	private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

	private boolean mClosed = false;

	public String getContentType() {
		return "multipart/form-data; boundary=" + mBoundary;
	}

	public void addPart(String key, String value) {
		// Key and value are written unescaped. A null value becomes an empty part.
		write("--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n"
				+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + (value == null ? "" : value) + "\r\n");
	}

	/**
	 * The whole file is copied into memory.
	 */
	public void addPart(String key, File file, boolean isLast) throws IOException {
		write("--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"; filename=\""
				+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				mOut.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		// CRLF ends the file data so that the next boundary starts on its own line.
		write("\r\n");
		if (isLast) {
			close();
		}
	}

	public void close() {
		// Written once however often close is called. Parts added after it land after the closing
		// boundary, so add them all first.
		if (!mClosed) {
			write("--" + mBoundary + "--\r\n");
			mClosed = true;
		}
	}

	/** Empties the body, keeping the boundary, so that the parts can be added again. */
	public void reset() {
		mOut.reset();
		// Cleared so that the next close writes the closing boundary again.
		mClosed = false;
	}

	public byte[] getBody() {
		return mOut.toByteArray();
	}

	private void write(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		mOut.write(bytes, 0, bytes.length);
	}
}
