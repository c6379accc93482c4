/*
 * Builds a multipart/form-data body for the Apache HTTP client. Each addPart call appends a text
 * or file part, opened by a boundary line, to an in-memory buffer, and the closing boundary is
 * added whenever the body is read. Parts go out in the order they were added.
 */
package com.selsalor.mr.hug.util;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/** multipart/form-data body kept in memory, so it can be read more than once. */
public class MultipartEntity extends AbstractHttpEntity {

	/**
	 * A random UUID without dashes gives a boundary unlikely to occur inside the part data.
	 */
	private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public MultipartEntity() {
		// The boundary in the content type must match the one written before each part.
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	public void addPart(String name, String value) throws IOException {
		writeHeader("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
		if (value != null) {
			out.write(value.getBytes("UTF-8"));
		}
		// The CRLF ends the part's data before the next boundary line.
		out.write("\r\n".getBytes());
	}

	/** A null stream means no file was chosen: the part is left out. */
	public void addPart(String name, String fileName, InputStream in) throws IOException {
		if (in == null) {
			return;
		}
		writeHeader("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			// The stream is closed here even if reading fails, so the caller hands over ownership
			// of it.
			in.close();
		}
		out.write("\r\n".getBytes());
	}

	private void writeHeader(String header) throws IOException {
		out.write(("--" + boundary + "\r\n" + header).getBytes("UTF-8"));
	}

	/**
	 * The body is rebuilt on each call without changing the buffer, so getContentLength,
	 * getContent and writeTo all see the same bytes plus the closing boundary.
	 */
	private byte[] body() {
		byte[] parts = out.toByteArray();
		byte[] end = ("--" + boundary + "--\r\n").getBytes();
		byte[] all = new byte[parts.length + end.length];
		System.arraycopy(parts, 0, all, 0, parts.length);
		System.arraycopy(end, 0, all, parts.length, end.length);
		return all;
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public long getContentLength() {
		return body().length;
	}

	@Override
	public InputStream getContent() {
		return new ByteArrayInputStream(body());
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(body());
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
