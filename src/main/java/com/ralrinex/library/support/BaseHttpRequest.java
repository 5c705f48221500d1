/*
 * Prepares GET or POST requests whose outcome reaches a caller's Handler as a Message, with an
 * optional loading dialog and error feedback. Each start method stores the handler and context in
 * soft references, sorts the parameters, sets the URL, and creates the callback. Running the
 * request through HttpRequest.run then creates the Message and sends the request. The callback
 * fills arg1, and sendResult dismisses the dialog and delivers the message. showError reads arg1
 * afterwards to choose a toast or a dialog.
 */
package com.ralrinex.library.support;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralrinex.client.task.RequestParams;
import com.ralrinex.library.R;
import com.ralrinex.library.util.DialogUtil;
import com.ralrinex.library.util.ToastUtil;
import com.ralrinex.library.widget.LoadingDialog;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * HttpRequestBase
 *
 */
public abstract class BaseHttpRequest extends HttpRequest {

	

	/**
	 * 字符 &
	 */
	private static char paramSeparator = (char) 38;

	/**
	 * 字符等号 =
	 */
	private static char keyValueSeparator = (char) 61;

	/**
	 * Sorting with it makes the parameter order depend only on the comparator, not on the order of
	 * the caller's list.
	 */
	private static Comparator<Object> paramComparator = new NameValuePairComparator();

	/**
	 * A soft reference, so the context can be cleared once the caller drops it; each get() result
	 * here is checked for null before use.
	 */
	protected SoftReference<Context> contextRef;

	protected LoadingDialog progressDialog;

	/**
	 * createMessage copies this into Message.what; it stays -1 unless a subclass sets it.
	 */
	protected int requestWhat = -1;

	/**
	 * showError does nothing while this is false.
	 */
	private boolean showErrorDialog = true;

	

	/**
	 * Appends every pair, the first included, as &name=value after the server URL, with names and
	 * values added as they are; for example, pairs a=1 and b=2 give serverUrl(url)&a=1&b=2.
	 */
	private static String buildQuery(String url, List<NameValuePair> params) {
		StringBuilder build = new StringBuilder(RequestParams.serverUrl(url));
		for (NameValuePair pair : params) {
			build.append(new StringBuilder(String.valueOf(paramSeparator))
					.append(pair.getName()).append(keyValueSeparator)
					.append(pair.getValue()).toString());
		}

		return build.toString();
	}

	/**
	 * Builds the query for an HTTP GET request
	 * 
	 * @param context
	 * @param handler
	 * @param partial
	 * @param params
	 */
	public final void startGet(Context context, Handler handler,
			String partial, List<NameValuePair> params) {
		// The sort works in place, so the caller's list is reordered; run must be called
		// afterwards to actually send the request.
		handlerRef = new SoftReference<Handler>(handler);
		contextRef = new SoftReference<Context>(context);
		Collections.sort(params, paramComparator);
		httpMethod=HttpMethod.HTTP_GET;
		url = buildQuery(partial, params);
		initCallback();
	}

	
	public final void startGet(Handler handler, String partial,
			List<NameValuePair> params) {
		// No context is kept, so for requests started this way showDialog returns null and
		// showError shows nothing.
		contextRef = new SoftReference<Context>(null);
		handlerRef = new SoftReference<Handler>(handler);
		httpMethod=HttpMethod.HTTP_GET;
		Collections.sort(params, paramComparator);
		url = buildQuery(partial, params);
		initCallback();
	}

	@Override
	protected void handleResult(String data) {
	}
	
	/**
	 * 操作反馈：toast通知用户
	 * 
	 * @param autoDismiss
	 */
	public final void showError(boolean autoDismiss) {
		if (showErrorDialog) {
			// A generic failure (-1) while the device has no network is recast as -3, so the
			// no-network dialog path is taken instead of the generic toast.
			if (message != null && message.arg1 == -1 && contextRef != null) {
				Context context = contextRef.get();
				if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
					message.arg1 = -3;
				}
			}

			Context context = contextRef.get();
			if (context != null) {
				// -1, -2 and -4 show toasts; -3 shows the no-network dialog only when autoDismiss is
				// true. Other codes show nothing.
				if (message.arg1 == -1) {
					ToastUtil.showToast(context, context.getResources()
							.getString(R.string.network_unavailable));
				} else if (message.arg1 == -2) {
					ToastUtil.showToast(context, context.getResources()
							.getString(R.string.already_online));
				} else if (message.arg1 == -3) {
					if (autoDismiss) {
						DialogUtil.showNetworkUnavailable(context);
					}
				} else if (message.arg1 == -4) {
					ToastUtil.showToast(context, context.getResources()
							.getString(R.string.cancel_succ));
				}
			}

		}
	}
	
	/*
	 * 创建消息实体
	 */
	@Override
	protected final Message createMessage() {
		// Returns null when the handler has been cleared, and sendResult then sends nothing; arg1
		// is filled in later by the callback or by cancel.
		Handler handler = this.handlerRef.get();
		Message message;
		if (handler == null) {
			message = null;
		}else{
			message = Message.obtain(handlerRef.get());
			message.what = requestWhat;
		}
		return message;
	}
	/**
	 * 创建加载对话框
	 * @param strMessage
	 * @return
	 */
	public final LoadingDialog showDialog(String strMessage) {
		Context context = this.contextRef.get();
		final LoadingDialog dialog;
		if (context == null) {
			dialog = null;
		} else {
			// Kept in progressDialog so sendResult can dismiss it once a result or a cancel
			// arrives; a key listener holding this request is attached after show.
			progressDialog = new LoadingDialog(context);

			if (strMessage != null) {
				progressDialog.setMessage(strMessage);
			}

			progressDialog.show();

			progressDialog.setOnKeyListener(new CancelKeyListener(this));

			dialog = progressDialog;
		}
		return dialog;
	}


	/**
	 * Same setup as the GET variant, except that url holds only the server URL and the sorted list
	 * is kept as postParams for the body.
	 */
	public final void startPost(Context context, Handler handler, String partial, List<NameValuePair> params){
		handlerRef = new SoftReference<Handler>(handler);
		contextRef = new SoftReference<Context>(context);
		httpMethod=HttpMethod.HTTP_POST;
		url=RequestParams.serverUrl(partial);
		Collections.sort(params, paramComparator);
		postParams=params;
		initCallback();
	}
	
	/**
	 * Without a context, as with the handler-only GET variant, no dialog or error feedback can be
	 * shown.
	 */
	public final void startPost(Handler handler, String partial, List<NameValuePair> params){
		handlerRef = new SoftReference<Handler>(handler);
		contextRef = new SoftReference<Context>(null);
		httpMethod=HttpMethod.HTTP_POST;
		url=RequestParams.serverUrl(partial);
		Collections.sort(params, paramComparator);
		postParams=params;
		initCallback();
	}

	@Override
	protected final  boolean sendResult() {
		Handler handler = this.handlerRef.get();
		boolean result;
		// The dialog is dismissed whether or not a message is sent.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Returns false when the soft handler reference was cleared or no message was created, so
		// the result is dropped.
		if (handler == null || message == null) {
			result = false;
		} else {
			result = handler.sendMessage(message);
		}
		return result;
	}
	
	
	/**
	 * null until showDialog has created a dialog with a live context.
	 */
	public final LoadingDialog getDialog(){
		return progressDialog;
	}
	
}
