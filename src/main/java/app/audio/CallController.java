package app.audio;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.net.HttpResult;

import com.ralrinex.client.task.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import voip.audio.call.AudioCall;

/**
 * Follows one call on the call server: registers it, polls its status every 3 seconds
 * (PollRunnable, CheckCallTask) and turns each new status ("ringing", "connected", "ended") into
 * the matching Callback method, on the main thread.
 */
public final class CallController {
	private static final String STATUS_URL = "http://www.voicecall.example/android/callstatus.html?";

	final Handler handler = new Handler(Looper.getMainLooper());
	/** "" while no call is registered. */
	volatile String callId = "";
	/** The call engine, whose own status StatusTask reads. */
	final AudioCall statusSource;
	private final Callback callback;
	private final PollRunnable poll = new PollRunnable(this);
	private volatile String status = "";

	public CallController(AudioCall call, Callback callback) {
		this.statusSource = call;
		this.callback = callback;
	}

	/**
	 * Tells the server that the call is registered and starts polling its status. Returns "ok",
	 * or the error text.
	 */
	public String register(String id, String state, String source) {
		HttpResult result = send(id, state, source);
		if (result.code != 0) {
			return "register http failed reason:" + result.reason;
		}
		callId = id;
		new StatusTask(this).execute();
		handler.post(poll);
		return "ok";
	}

	/** Stops polling and tells the server that the call was hung up. */
	public void stop() {
		handler.removeCallbacks(poll);
		String id = callId;
		callId = "";
		status = "ended";
		if (id.length() > 0) {
			send(id, "ended", null);
		}
	}

	HttpResult checkCall(String id) {
		return send(id, null, null);
	}

	static void logError(String message) {
		Log.e("CallController", message);
	}

	/**
	 * The body is the server's {"ret","msg","data":{"status"}}; any other text ("ok" before a
	 * call id, a transport failure) carries no news. Each status is reported once, and nothing
	 * after "ended".
	 */
	static void handleResult(CallController owner, String result) {
		String next;
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt(RequestParams.retKey) != 0) {
				logError("pollCall refused:" + json.optString(RequestParams.msgKey));
				return;
			}
			next = json.getJSONObject(RequestParams.dataKey).getString("status");
		} catch (JSONException e) {
			return;
		}
		if (next.equals(owner.status) || "ended".equals(owner.status)) {
			return;
		}
		owner.status = next;
		if ("ringing".equals(next)) {
			owner.callback.onRinging();
		} else if ("connected".equals(next)) {
			owner.callback.onConnected();
		} else if ("ended".equals(next)) {
			owner.handler.removeCallbacks(owner.poll);
			owner.callback.onCallEnded();
		}
	}

	private HttpResult send(String id, String state, String source) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("callid", id));
		if (state != null) {
			pairs.add(new BasicNameValuePair("state", state));
		}
		if (source != null) {
			pairs.add(new BasicNameValuePair("source", source));
		}
		RequestParams.addAuthParams(pairs);
		HttpURLConnection conn = null;
		try {
			StringBuilder url = new StringBuilder(RequestParams.serverUrl(STATUS_URL));
			for (NameValuePair pair : pairs) {
				url.append('&').append(pair.getName()).append('=').append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(RequestParams.timeoutMillis);
			conn.setReadTimeout(RequestParams.timeoutMillis);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return new HttpResult(conn.getResponseCode(), null, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return new HttpResult(0, out.toString("UTF-8"), null);
		} catch (IOException e) {
			return new HttpResult(-1, null, e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
