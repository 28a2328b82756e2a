/*
 * Collects form fields into one URL-encoded UTF-8 string and serves it as a repeatable HTTP body.
 * addPart appends each pair as it arrives. The length, the content stream and the written bytes
 * are all recomputed from the current string on each call, so each of them covers every pair added
 * before that call.
 */
package com.mitavan.polipragmon;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A form body (application/x-www-form-urlencoded, UTF-8) built one pair at a time: key=value
 * pairs joined by "&". A null value is sent empty.
 */
public class Simple_x_www_form_urlencoded_Entity extends AbstractHttpEntity {

	private final StringBuilder body = new StringBuilder();

	public Simple_x_www_form_urlencoded_Entity() {
		setContentType("application/x-www-form-urlencoded; charset=utf-8");
	}

	public void addPart(String key, String value, boolean isLast) {
		try {
			// The separator goes only between pairs. For example ("a b", "x&y") then ("c", null)
			// gives a+b=x%26y&c=.
			if (body.length() > 0) body.append('&');
			body.append(URLEncoder.encode(key, "UTF-8")).append('=')
				.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private byte[] bytes() {
		try {
			return body.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean isRepeatable() { return true; }

	/**
	 * Counted in bytes of the encoded string, which is rebuilt on each call.
	 */
	@Override
	public long getContentLength() { return bytes().length; }

	@Override
	public InputStream getContent() { return new ByteArrayInputStream(bytes()); }

	@Override
	public void writeTo(OutputStream out) throws IOException { out.write(bytes()); }

	@Override
	public boolean isStreaming() { return false; }
}
