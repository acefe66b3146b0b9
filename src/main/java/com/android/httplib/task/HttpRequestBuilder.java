/*
 * Fills an Apache HttpClient request from an HttpTaskRequest, choosing by method a GET with a
 * query string, a URL-encoded form POST, or a multipart POST. The multipart body is built in
 * memory as form fields, then file parts, then the closing delimiter, all using one boundary that
 * also goes in the Content-Type header. Checked encoding and I/O exceptions are rethrown unchecked
 * through sneakyThrow.
 */
package com.android.httplib.task;

import com.android.httplib.request.HttpTaskRequest;
import com.android.httplib.request.NameByteValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

class HttpRequestBuilder {

	/**
	 * Builds 11 characters, for i from 1 to 11, from the clock plus i. The remainder of l by 3
	 * picks a digit, an upper-case letter or a lower-case letter; for example, l % 26 == 3 gives
	 * 'D' or 'd'.
	 */
	private static String generateBoundary() {
		StringBuilder builder = new StringBuilder();
		for (int i = 1; i < 12; i++) {
			long l = System.currentTimeMillis() + i;
			if (l % 3 == 0) {
				// The cast binds to l before the remainder is taken, so the result is an int and
				// is appended as a decimal digit from 0 to 8.
				builder.append((char) l % 9);
			} else if (l % 3 == 1) {
				builder.append((char) ('A' + l % 26));
			} else {
				builder.append((char) ('a' + l % 26));
			}
		}
		return builder.toString();
	}

	/**
	 * Names and values are URL-encoded as UTF-8; a null value is sent as the text "null".
	 */
	private static String buildQueryString(String url, List<NameValuePair> params) {
		// With no parameters the URL is returned as given, with no trailing '?'.
		if (params == null || params.size() == 0) {
			return url;
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append(url);
			builder.append('?');
			for (int i = 0; i < params.size(); i++) {
				NameValuePair param = params.get(i);
				// '&' goes only between pairs, so params a="x y" and b="1" give url?a=x+y&b=1.
				if (i != 0) {
					builder.append('&');
				}
				try {
					builder.append(URLEncoder.encode(param.getName(), "UTF-8"));
					builder.append('=');
					builder.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw sneakyThrow(e);
				}
			}
			url = builder.toString();
		}
		return url;
	}

	public static void prepareGet(HttpTaskRequest request, HttpGet get) {
		get.setURI(URI.create(buildQueryString(request.getUrl(), request.getParams())));
	}

	public static void preparePost(HttpTaskRequest request, HttpPost post) {
		post.setURI(URI.create(request.getUrl()));
		post.setHeader("Charset", "UTF-8");
		post.setHeader("Content-Type", "application/x-www-form-urlencoded");
		// With null parameters no entity is set, so the POST is sent without a body.
		if (request.getParams() != null) {
			try {
				post.setEntity(new UrlEncodedFormEntity(request.getParams(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw sneakyThrow(e);
			}
		}
	}

	/**
	 * uriRequest must be the subclass that matches the method: HttpGet for GET and HttpPost for
	 * the other two, or the cast throws ClassCastException. Any other method value leaves
	 * uriRequest untouched.
	 */
	public static void prepareRequest(HttpTaskRequest request, HttpUriRequest uriRequest) {
		// GET, form POST, or multipart POST for an upload
		if (request.getMethod() == HttpTaskRequest.METHOD_GET) {
			HttpRequestBuilder.prepareGet(request, (HttpGet) uriRequest);
		} else if (request.getMethod() == HttpTaskRequest.METHOD_POST) {
			HttpRequestBuilder.preparePost(request, (HttpPost) uriRequest);
		} else if (request.getMethod() == HttpTaskRequest.METHOD_UPLOAD) {
			HttpRequestBuilder.prepareMultipartPost(request, (HttpPost) uriRequest);
		}
	}

	private static byte[] buildClosingBoundary(String boundary) {
		// Ends the whole body; it is written once, after the last part.
		return ("--" + boundary + "--").getBytes();
	}

	private static byte[] buildFileHeader(String key, String boundary) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("--");
		stringBuilder.append(boundary);
		stringBuilder.append("\r\n");

		stringBuilder.append("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"")
		.append("news_image").append("\"\r\n");
		stringBuilder.append("Content-Type: ").append("image/*").append("\r\n\r\n");
		return stringBuilder.toString().getBytes();
	}  

	public static void prepareMultipartPost(HttpTaskRequest request, HttpPost post) {

		post.setURI(URI.create(request.getUrl()));

		// The header and every delimiter must use this same boundary, or the server cannot split
		// the parts. If both lists are null, the body is only the closing delimiter.
		String boundary = generateBoundary();
		post.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);

		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

			// Form fields come before file parts; each part ends with CRLF so the next delimiter, or
			// the closing one, starts on its own line.
			if (request.getParams() != null) {
				outputStream.write(buildFormFields(boundary, request.getParams()));
			}
			if (request.getByteParams() != null) {
				outputStream.write(buildFileParts(boundary, request.getByteParams()));
			}
			outputStream.write(buildClosingBoundary(boundary));
			post.setEntity(new ByteArrayEntity(outputStream.toByteArray()));
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	private static byte[] buildFormFields(String boundary, List<NameValuePair> params) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			NameValuePair nameValuePair = params.get(i);
			stringBuilder.append("--");
			stringBuilder.append(boundary);
			stringBuilder.append("\r\n");
			// Each field is a delimiter line, a disposition header, a blank line, then the value.
			// A null value becomes the text null, and getBytes uses the platform default charset.
			stringBuilder.append("content-disposition: form-data; name=\"").append(nameValuePair.getName()).append("\"\r\n\r\n");
			stringBuilder.append(nameValuePair.getValue()).append("\r\n");
		}
		return stringBuilder.toString().getBytes();
	}

	private static byte[] buildFileParts(String boundary, List<NameByteValuePair> byteParams) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		for (int i = 0; i < byteParams.size(); i++) {
			NameByteValuePair byteParam = byteParams.get(i);
			// Entries with null data are skipped whole, header included, so they add no empty
			// part.
			if (byteParam.getData() != null) {
				outputStream.write(buildFileHeader(byteParam.getName(), boundary));
				outputStream.write(byteParam.getData());
				outputStream.write("\r\n".getBytes());
			}
		}
		return outputStream.toByteArray();
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call and the erased cast does nothing at run
		// time, so the checked exception passes out unchanged. The return type only lets callers
		// write throw sneakyThrow(e).
		throw (T) thrown;
	}

}
