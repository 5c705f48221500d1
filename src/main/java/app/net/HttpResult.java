package app.net;

/**
 * Result of one HTTP request: code 0 with the body on success, otherwise a nonzero code and the
 * reason.
 */
public final class HttpResult {
	public final int code;
	public final String body;
	public final String reason;

	public HttpResult(int code, String body, String reason) {
		this.code = code;
		this.body = body;
		this.reason = reason;
	}
}
