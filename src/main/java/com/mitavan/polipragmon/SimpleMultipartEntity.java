/*
 * Builds a multipart/form-data request body in a byte buffer as parts are added, then serves those
 * bytes to the HTTP client on every read. Three flags keep the framing correct: isSetFirst writes
 * the opening boundary once, partWritten decides whether a part needs a separating boundary, and
 * isSetLast stops the closing boundary from being written twice. The body ends with a text part
 * flagged isLast, the file part, or a call to writeLastBoundaryIfNeeds. Anything added after that
 * lands behind the closing boundary.
 */
package com.mitavan.polipragmon;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A multipart/form-data body built in memory: text parts, then an optional file part. Each part
 * is preceded by the boundary line; the closing boundary is written by the last part or by
 * writeLastBoundaryIfNeeds, once.
 */
public class SimpleMultipartEntity extends AbstractHttpEntity {

	/**
	 * The 64 characters that random boundaries are drawn from.
	 */
	private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private final String boundary;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private boolean isSetFirst = false;
	private boolean isSetLast = false;
	private boolean partWritten = false;

	/**
	 * Picks 30 characters at random from BOUNDARY_CHARS. The request's Content-Type header must
	 * name this same boundary, and this class never sets a content type itself.
	 */
	public SimpleMultipartEntity() {
		StringBuilder buf = new StringBuilder();
		Random rand = new Random();
		for (int i = 0; i < 30; i++) {
			buf.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
		}
		boundary = buf.toString();
	}

	public String getBoundary() { return boundary; }

	/**
	 * Text goes in as UTF-8; the checked exception is wrapped as unchecked so the add methods need
	 * no throws clause.
	 */
	private void write(String s) {
		try {
			out.write(s.getBytes("UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void writeFirstBoundaryIfNeeds() {
		if (!isSetFirst) {
			write("--" + boundary + "\r\n");
		}
		isSetFirst = true;
	}

	public void writeLastBoundaryIfNeeds() {
		if (isSetLast) return;
		writeFirstBoundaryIfNeeds();
		// With no part written the whole body is --B CRLF --B-- CRLF; after parts, the leading
		// CRLF ends the last part's data before --B--.
		write((partWritten ? "\r\n--" : "--") + boundary + "--\r\n");
		isSetLast = true;
	}

	// The first part follows the first boundary directly; every later part opens with its own.
	private void openPart() {
		writeFirstBoundaryIfNeeds();
		// From the second part on, the previous data is ended by CRLF and a new --B CRLF line,
		// giving for example value1 CRLF --B CRLF Content-Disposition...
		if (partWritten) write("\r\n--" + boundary + "\r\n");
		partWritten = true;
	}

	public void addPart(String key, String value, boolean isLast) {
		openPart();
		write("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n");
		// A null value is sent as an empty field.
		write(value == null ? "" : value);
		if (isLast) writeLastBoundaryIfNeeds();
	}

	/**
	 * Always writes the closing boundary, so the file part has to be the last one added. The
	 * stream is read to its end and closed here, even when reading fails.
	 */
	public void addPart(String key, String fileName, InputStream fin, String type) {
		openPart();
		try {
			write("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"\r\n");
			write("Content-Type: " + type + "\r\n");
			write("Content-Transfer-Encoding: binary\r\n\r\n");
			byte[] tmp = new byte[4096];
			int l;
			// Copies the file in chunks of up to 4096 bytes, straight into the buffer with no text
			// encoding.
			while ((l = fin.read(tmp)) != -1) {
				out.write(tmp, 0, l);
			}
			writeLastBoundaryIfNeeds();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} finally {
			try {
				fin.close();
			} catch (IOException e) {
				// already read
			}
		}
	}

	/**
	 * Repeatable because each read makes a fresh copy of the buffer.
	 */
	@Override
	public boolean isRepeatable() { return true; }

	/**
	 * Measured from the buffer at call time, so it counts only what has been written so far.
	 */
	@Override
	public long getContentLength() { return out.size(); }

	@Override
	public InputStream getContent() { return new ByteArrayInputStream(out.toByteArray()); }

	@Override
	public void writeTo(OutputStream outstream) throws IOException { outstream.write(out.toByteArray()); }

	@Override
	public boolean isStreaming() { return false; }
}
