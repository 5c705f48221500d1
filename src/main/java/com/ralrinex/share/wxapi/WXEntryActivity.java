/*
 * Shows a share screen whose buttons send content to QQ, Weibo, WeChat chat, the WeChat timeline
 * or SMS, and turns each platform's result into a toast. onCreate creates and registers the three
 * SDK clients, wires the buttons, hands the launching intent to the WeChat client and starts a
 * background download of the thumbnail. onNewIntent hands later intents to the Weibo and WeChat
 * clients, which report back through onResponse and onResp. The volatile thumbnail field is
 * written by the download thread and read on the UI thread at click time.
 */
package com.ralrinex.share.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralrinex.ResIds;
import com.ralrinex.ShareButtonIds;
import com.ralrinex.ShareLayouts;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WXEntryActivity extends Activity implements View.OnClickListener,
		IWeiboHandler.Response, IWXAPIEventHandler {
	private final String cancelText = "取消分享";
	private final String failText = "分享失败";
	private final String successText = "分享成功";
	private IWXAPI wxApi;
	private volatile Bitmap thumbnail = null;
	private Context context;
	private final String qqAppId = "YOUR_QQ_APP_ID";
	private IWeiboShareAPI weiboApi = null;
	private Tencent tencentApi;

	/**
	 * Text part of the Weibo messages; its content is fixed and not taken from ShareConfig.
	 */
	private static TextObject buildTextObject() {
		TextObject obj = new TextObject();
		obj.text = "??";
		return obj;
	}

	/**
	 * Appends the message to the failure text; shareToWeixin passes an empty string, which leaves
	 * only the prefix.
	 */
	private void showShareFailed(String message) {
		Toast.makeText(this, "分享失败:" + message, Toast.LENGTH_LONG).show();
	}

	/**
	 * flag picks the WeChat scene, true for the timeline and false for a chat. Nothing is sent
	 * when WeChat is not installed or when no description is set.
	 */
	private void shareToWeixin(boolean flag) {
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信，请先安装", Toast.LENGTH_LONG).show();
			return;
		}

		if (ShareConfig.description == null
				|| ShareConfig.description.equals("")) {
			Toast.makeText(this, "由于网络原因，暂时不能分享，请稍后再尝试",
					Toast.LENGTH_LONG).show();
			return;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		WXMediaMessage msg = new WXMediaMessage();

		msg.title = ShareConfig.title;
		msg.description = ShareConfig.description;

		String url;

		// A non-empty url yields a webpage message with a thumbnail. Otherwise the message is
		// text, holding the description and url joined with no separator.
		if (ShareConfig.url != null && !ShareConfig.url.equals("")) {

			url = ShareConfig.url;
			try {
				WXWebpageObject webpageObj = new WXWebpageObject();
				webpageObj.webpageUrl = url;
				msg.mediaObject = webpageObj;
				Log.e("for_test", "1");
				// Scaled with filtering to 150 by 150 pixels from whatever the download thread has
				// stored so far.
				Bitmap scaleThumb = Bitmap.createScaledBitmap(thumbnail, 150,
						150, true);
				Log.e("for_test", "2");
				msg.thumbData = net.sourceforge.a.a_2.a(scaleThumb);
				Log.e("for_test", "3");
				req.transaction = buildTransaction("webpage");
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("for_test", "right");
				showShareFailed("");
			}

		} else {

			try {
				WXTextObject textObj = new WXTextObject();
				textObj.text = ShareConfig.description + ShareConfig.url;
				msg.mediaObject = textObj;
				req.transaction = buildTransaction("text");
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("for_test", "wrong");
				showShareFailed("");
			}
		}

		req.message = msg;
		wxApi.sendReq(req);
	}

	/**
	 * Copies the stream into memory in 1024-byte chunks until read returns -1, then closes both
	 * streams; an empty stream gives an empty array.
	 */
	private static byte[] readStream(InputStream input)
			throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (true) {
			int i = input.read(buffer);
			if (i == -1) {
				output.close();
				input.close();
				return output.toByteArray();
			}
			output.write(buffer, 0, i);
		}
	}

	/**
	 * Uses the bundled placeholderImage resource, not the downloaded thumbnail; the cast needs
	 * that resource to be a bitmap drawable.
	 */
	private ImageObject buildImageObject() {
		ImageObject imageObject = new ImageObject();
		BitmapDrawable picture = (BitmapDrawable) getResources().getDrawable(
				ResIds.placeholderImage);
		Bitmap bitmap = picture.getBitmap();
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	/**
	 * Prefixes the type to the current time in milliseconds; for example, "text" at 123456 ms
	 * gives "text123456".
	 */
	private static String buildTransaction(String type) {
		return (type + System.currentTimeMillis());
	}

	/**
	 * Makes a blocking GET with 10-second connect and read timeouts. Any status but 200 throws,
	 * and a body that fails to read or to decode returns null.
	 */
	private static Bitmap downloadBitmap(String urlStr) throws IOException {
		InputStream inputStream = null;
		byte[] data = null;
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(10000);
		conn.setConnectTimeout(10000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			inputStream = conn.getInputStream();

		if (inputStream == null)
			throw new RuntimeException("stream is null");

		try {
			data = readStream(inputStream);
			if (data != null)
				return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		inputStream.close();
		return null;
	}

	/**
	 * Weibo webpage card built from ShareConfig's title, description and url, with a new GUID as
	 * its identify and the placeholderImage resource as thumbnail.
	 */
	private WebpageObject buildWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = ShareConfig.title;
		mediaObject.description = ShareConfig.description;

		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
				ResIds.placeholderImage);
		mediaObject.setThumbImage(bmp);
		mediaObject.actionUrl = ShareConfig.url;
		mediaObject.defaultText = "!!Webpage 默认文案";
		return mediaObject;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// The QQ branch sends the literal title, link, summary and image set here rather than
		// ShareConfig content, and its results go to QqShareListener.
		if (view.getId() == ShareButtonIds.qqButton) {
			Bundle params = new Bundle();
			params.putString("title", "android test title");
			params.putString("targetUrl", "http://www.sharesite.example");
			params.putString("summary", "android test content");
			params.putString("imageUrl",
					"http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
			tencentApi.shareToQQ(this, params, new QqShareListener(this));
		} else if (view.getId() == ShareButtonIds.weiboButton) {
			// Without the Weibo app, this click only registers a download listener and shares
			// nothing.
			if (!weiboApi.isWeiboAppInstalled()) {
				weiboApi.registerWeiboDownloadListener(new WeiboDownloadListener(this));
				return;
			}
			weiboApi.registerApp();
			if (!weiboApi.isWeiboAppSupportAPI()) {
				Toast.makeText(this, "不支持的安卓版本", Toast.LENGTH_SHORT).show();
				return;
			}
			int supportApi = weiboApi.getWeiboAppSupportAPI();
			// Weibo apps reporting 10351 or more get one multi-message with text, image and
			// webpage parts. Lower ones get a WeiboMessage, which holds a single mediaObject, the
			// last one assigned.
			if (supportApi >= 10351) {
				WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
				weiboMessage.textObject = buildTextObject();
				weiboMessage.imageObject = buildImageObject();
				weiboMessage.mediaObject = buildWebpageObject();
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = weiboMessage;
				weiboApi.sendRequest(request);
			} else {
				WeiboMessage weiboMessage = new WeiboMessage();
				weiboMessage.mediaObject = buildTextObject();
				weiboMessage.mediaObject = buildImageObject();
				weiboMessage.mediaObject = buildWebpageObject();
				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.message = weiboMessage;
				weiboApi.sendRequest(request);
			}
		} else if (view.getId() == ShareButtonIds.wechatButton) {
			shareToWeixin(false);

		} else if (view.getId() == ShareButtonIds.momentsButton) {

			// minimum WeChat API level that supports sharing to the timeline
			if (wxApi.getWXAppSupportAPI() >= 553779201) {
				shareToWeixin(true);
			} else {
				Toast.makeText(this, "低版本微信,不支持分享到朋友圈", Toast.LENGTH_LONG)
						.show();
			}

		} else if (view.getId() == ShareButtonIds.smsButton) {
			// Opens an SMS composer with no recipient; the body is the description immediately
			// followed by the url.
			Uri uri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", ShareConfig.description
					+ ShareConfig.url);
			this.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ShareLayouts.shareLayout);
		this.context = this;
		// Every button gets its listener during onCreate, so onClick and CloseClickListener only
		// run after the SDK clients they use exist.
		findViewById(ShareButtonIds.closeButton)
		.setOnClickListener(new CloseClickListener(this));
		findViewById(ShareButtonIds.smsButton).setOnClickListener(this);
		tencentApi = Tencent.createInstance(qqAppId,
				context.getApplicationContext());

		findViewById(ShareButtonIds.qqButton).setOnClickListener(this);
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboApi.registerApp();

		findViewById(ShareButtonIds.weiboButton).setOnClickListener(this);

		// handleIntent passes any WeChat request or response carried by the launching intent to
		// onReq or onResp.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		wxApi.handleIntent(getIntent(), this);

		findViewById(ShareButtonIds.wechatButton).setOnClickListener(this);
		findViewById(ShareButtonIds.momentsButton).setOnClickListener(this);

		if (this.wxApi != null) {
			this.wxApi.handleIntent(this.getIntent(), this);
		}

		// Downloaded off the main thread, which may not open a connection. Until it arrives, and
		// after any failure, thumbnail is null.
		if (ShareConfig.imageUrl != null && !ShareConfig.imageUrl.equals("")) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						thumbnail = downloadBitmap(ShareConfig.imageUrl);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

	}

	/**
	 * Frees the downloaded bitmap's pixels if one arrived.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (thumbnail != null) {
			thumbnail.recycle();
		}
	}

	/**
	 * setIntent keeps getIntent current. The new intent is offered to both the Weibo and WeChat
	 * clients, which answer through onResponse and onResp.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
		if (this.weiboApi != null) {
			weiboApi.handleWeiboResponse(intent, this);
		}
		if (this.wxApi != null) {
			this.wxApi.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Only user cancel and OK have their own texts. Every other code, listed or not, gives the
		// failure text, and a toast is shown for each response.
		String str = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_COMM:
			str = failText;
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			str = failText;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			str = failText;
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			str = failText;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			str = cancelText;
			break;
		case BaseResp.ErrCode.ERR_OK:
			str = successText;
			break;
		default:
			str = failText;
			break;
		}
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();

	}

	@Override
	public void onResponse(BaseResponse response) {
		// Failure shows Weibo's errMsg after the failure prefix; codes other than these three show
		// nothing.
		switch (response.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, successText, Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, cancelText, Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			showShareFailed(response.errMsg);
			break;
		}

	}

}
