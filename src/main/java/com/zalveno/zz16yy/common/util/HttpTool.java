package com.zalveno.zz16yy.common.util;

import android.os.Handler;
import android.os.Message;

import com.zalveno.zz16yy.common.model.Constant;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * GET requests on a background thread; the reply reaches the handler as what 1 with the body text,
 * or what 0 on failure. The system property zz16yy.server replaces scheme, host and port of every URL.
 */
public class HttpTool {
	private String url;
	private Map<String, Object> params;
	private volatile boolean canceled = false;

	public HttpTool(String url) {
		this(url, null);
	}

	public HttpTool(String url, Map<String, Object> params) {
		this.url = url;
		this.params = params;
	}

	/** Replaces scheme, host and port of the URL with the zz16yy.server setting when it is set. */
	static String server(String url) {
		// Read on each call, so a change to the property applies to the next request.
		String server = System.getProperty("zz16yy.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		int start = url.indexOf("://");
		int path = start < 0 ? -1 : url.indexOf('/', start + 3);
		return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
	}

	public String assembleURL() {
		StringBuilder sb = new StringBuilder(server(url));
		if (params != null) {
			// Uses & when the URL already has a query.
			char sep = sb.indexOf("?") < 0 ? '?' : '&';
			try {
				for (Map.Entry<String, Object> e : params.entrySet()) {
					if (e.getValue() == null) {
						continue;
					}
					sb.append(sep).append(URLEncoder.encode(e.getKey(), Constant.ENCODE)).append('=')
							.append(URLEncoder.encode(e.getValue().toString(), Constant.ENCODE));
					sep = '&';
				}
			} catch (IOException e) {
				// An unsupported Constant.ENCODE is thrown unchecked.
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	public void get(Handler handler) {
		get(true, handler);
	}

	/**
	 * get(handler) keeps the session.
	 */
	public void get(boolean keepSession, Handler handler) {
		request(keepSession, false, handler);
	}

	/** The pull-to-refresh form: the same request with caches bypassed. */
	public void getData(boolean keepSession, Handler handler) {
		request(keepSession, true, handler);
	}

	public void cancel() {
		canceled = true;
	}

	private void request(final boolean keepSession, final boolean noCache, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Any failure, a non-2xx status included, leaves body null, so what 0 carries no
				// text.
				String body = null;
				try {
					body = load(keepSession, noCache);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Message msg = Message.obtain(handler, body == null ? 0 : 1, body);
				// Posted instead of sent, so the cancel check runs on the handler's thread just
				// before delivery; a cancel after the request has started still drops the reply.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!canceled) {
							handler.dispatchMessage(msg);
						}
					}
				});
			}
		}).start();
	}

	/** Runs the request on the calling thread and returns the body text. */
	String load(boolean keepSession, boolean noCache) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(assembleURL()).openConnection();
		try {
			// 10 s to connect, 20 s between reads.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (noCache) {
				conn.setUseCaches(false);
				conn.setRequestProperty("Cache-Control", "no-cache");
			}
			// The session cookie is sent only with keepSession.
			if (keepSession && Constant.COOKIE != null) {
				conn.setRequestProperty("Cookie", Constant.COOKIE);
			}
			// Any 2xx passes; 204 passes, 301 fails.
			if (conn.getResponseCode() / 100 != 2) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// Only the name=value part of each Set-Cookie is kept: "a=1; Path=/" and "b=2" give
			// "a=1; b=2". The stored cookie is replaced whole, not merged.
			List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
			if (keepSession && cookies != null && !cookies.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				for (String c : cookies) {
					sb.append(sb.length() == 0 ? "" : "; ").append(c.split(";", 2)[0]);
				}
				Constant.COOKIE = sb.toString();
			}
			return Tools.streamToString(conn.getInputStream(), Constant.ENCODE);
		} finally {
			conn.disconnect();
		}
	}
}
