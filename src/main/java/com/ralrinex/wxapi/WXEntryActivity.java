/*
 * Screen that shares one piece of content to QQ, WeChat chats, WeChat Moments, Sina Weibo or SMS.
 * onCreate creates the three SDK clients, loads title, description, link and image URL from
 * AppDataDao into ShareConfig, starts a background thumbnail download and runs dispatchShare with
 * the INDEX extra; each button click calls dispatchShare with its own index. When title or link is
 * still null, dispatchShare keeps the index in shareType and starts ShareContentTask, whose reply
 * through WXEntryHandler refills ShareConfig and calls dispatchShare again. WeChat and Weibo
 * results come back through onNewIntent into onResp and onResponse, which show a toast.
 */
package com.ralrinex.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.ralrinex.R;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.task.ShareContentTask;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.db.AppDataDao;
import com.ralrinex.library.util.ToastUtil;
import com.ralrinex.share.wxapi.ShareConfig;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 第三方SDK分享
 * 
 * 目前支持微信分享到好友、微信分享到朋友圈、QQ分享、新浪微博分享、短信分享
 * 
 */
public class WXEntryActivity extends HeaderActivity implements IWXAPIEventHandler, View.OnClickListener, IWeiboHandler.Response {

    private final String qqAppId = "YOUR_QQ_APP_ID";  // QQ 分享 appid
    /**
     * Toast texts used by onResp and onResponse; failMsg also starts every showShareFailure
     * message.
     */
    private final String successMsg = "分享成功";
    private final String cancelMsg = "取消分享";
    private final String failMsg = "分享失败";
    
    private IWXAPI wxApi;
    /**
     * Set on the UI thread by ThumbLoader, or filled with the app icon on the first WeChat link or
     * Weibo share if still null; recycled in onDestroy.
     */
    Bitmap thumbnail = null;
    private Tencent tencent;
    private IWeiboShareAPI weiboApi = null; //sina 微博分享
    /**
     * Same object as this; checkShareContent and WXEntryHandler use it for toasts and for the
     * content request.
     */
    Context context;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_share);
		setTitleText(getResources().getString(R.string.account_share_shuobar_str));
		context = this;
		findViewById(R.id.shared_sms).setOnClickListener(this);//短信
		tencent = Tencent.createInstance(qqAppId, getApplicationContext());
		findViewById(R.id.shared_qq).setOnClickListener(this);//QQ
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		findViewById(R.id.shared_sina).setOnClickListener(this);//新浪微博分享
		// The WeChat client is registered with the same app id it was created with, before any
		// share or handleIntent call uses it.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		findViewById(R.id.shared_weixin).setOnClickListener(this);//微信好友分享
		findViewById(R.id.shared_friend).setOnClickListener(this);//微信朋友圈
		// Lets a launch intent that carries a WeChat result reach onResp.
		if (wxApi != null) {
			wxApi.handleIntent(getIntent(), this);
		}
		//从数据库中读取
		AppDataDao appDao = new AppDataDao();
		// Cached values come first; if title or link is null here, the first dispatchShare fetches
		// them from the server instead.
		ShareConfig.configure(appDao.getData("share_title"), appDao.getData("share_content"), appDao.getData("share_linkurl"), appDao.getData("share_picurl"));
		
		// The download does network I/O, so it runs on its own thread; a null or empty URL skips
		// it and shares fall back to the app icon.
		if(ShareConfig.imageUrl != null && !ShareConfig.imageUrl.equals("")) {
			try {
				new Thread(new ThumbLoader(this)).start();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		// A missing INDEX extra gives -1, which dispatchShare ignores, so the screen just waits
		// for a button click.
		dispatchShare(getIntent().getIntExtra("INDEX", -1));
	}
	
	/**
	 * 流的复制
	 * @param input
	 * @param output
	 * @throws IOException
	 */
	private static void copyStream(final InputStream input, final OutputStream output) throws IOException {
		// Copies in 1024-byte chunks until read returns -1 at end of stream; it neither flushes
		// nor closes either stream, which is left to the caller.
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	
	/**
	 * friendCircle true targets Moments, false a chat session. An empty ShareConfig.url sends a
	 * text message, any other url a webpage message with a thumbnail; the outcome arrives later in
	 * onResp.
	 */
	private void shareToWeixin(boolean friendCircle) {//微信分享
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信，请先安装", Toast.LENGTH_LONG).show();
		} else {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.scene = friendCircle?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
			WXMediaMessage mediaMessage = new WXMediaMessage();
			mediaMessage.title = ShareConfig.title;
			mediaMessage.description = ShareConfig.description;
			//若连接地址为空,则为文本分享
			if(ShareConfig.url == null || ShareConfig.url.equals("")) {
				try {
					WXTextObject textObject = new WXTextObject();
					// Reached only from dispatchShare after checkShareContent, so url is non-null
					// and empty here and the text is just the description.
					textObject.text = ShareConfig.description + ShareConfig.url;
					mediaMessage.mediaObject = textObject;
					// Type prefix plus current milliseconds, e.g. "text" and 12345 give
					// "text12345", tags each request.
					req.transaction = buildTransactionId("text");
					req.message = mediaMessage;
					wxApi.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
					showShareFailure("");
				}
			//否则为链接分享
			} else {
			    String url = ShareConfig.url;
				try {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = url;
					mediaMessage.mediaObject = webpage;
					// The icon fallback is stored in thumbnail, so later shares reuse it and
					// onDestroy recycles it.
					if (thumbnail == null )  thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
					mediaMessage.setThumbImage(thumbnail);
					req.transaction = buildTransactionId("webpage");
					req.message = mediaMessage;
					wxApi.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
					showShareFailure("");
				} 
			}  
		}
	}
	
    /**
     * Returns true only when title and url are both non-null. Otherwise it toasts and returns
     * false; only the first such call starts ShareContentTask with auth params and sets
     * requesting, so repeated taps don't start more requests until WXEntryHandler clears the flag.
     */
    private boolean checkShareContent() {
    	if (ShareConfig.title == null || ShareConfig.url == null) {
    		ToastUtil.showToast(context, "正在获取分享内容,稍后重试~");
    		if(requesting) return false;
    		final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
    		RequestParams.addAuthParams(params);
    		new ShareContentTask(context,handler,params).run();
    		requesting = true;
    		return false;
    	}
    	return true;
    }
    /* 执行分享操作. */
    void dispatchShare(int shareIndex){
    	shareType = shareIndex;
    	switch (shareIndex) {
    	case 0://QQ 分享
    		if(!checkShareContent()) return;
    		final Bundle params = new Bundle();
    		params.putString("title", ShareConfig.title);  //标题
    		params.putString("targetUrl", ShareConfig.url);//目标链接
    		params.putString("summary", ShareConfig.description);  //描述
    		params.putString("imageUrl",ShareConfig.imageUrl);//分享图片
    		tencent.shareToQQ(this, params, new QQShareListener(this));//QQ分享接口回调
    		break;
    	case 1://微信分享
    		if(!checkShareContent()) return;
    		shareToWeixin(false);
    		break;
    	case 2://新浪微博分享
    		if(!checkShareContent()) return;
    		// Without the Weibo app only a download listener is registered and nothing is sent.
    		if (!weiboApi.isWeiboAppInstalled()) {
    			weiboApi.registerApp();
    			weiboApi.registerWeiboDownloadListener(new WeiboDownloadListener(this));
    		} else {
    			weiboApi.registerApp();
    			if (weiboApi.isWeiboAppSupportAPI()) {
    				weiboApi.getWeiboAppSupportAPI();
    				WeiboMessage weiboMessage = new WeiboMessage();
    				WebpageObject mediaObject = new WebpageObject();
    				mediaObject.identify = Utility.generateGUID();
    				mediaObject.title = ShareConfig.title;
    				mediaObject.description = ShareConfig.description;
    				if (thumbnail == null ) {
    					Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
    					thumbnail = bmp;
    				}
    				mediaObject.setThumbImage(thumbnail);
    				mediaObject.actionUrl = ShareConfig.url;
    				weiboMessage.mediaObject = mediaObject;
    				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
    				// Plain millisecond timestamp as the transaction tag, with no type prefix
    				// unlike WeChat's.
    				request.transaction = String.valueOf(System.currentTimeMillis());
    				request.message = weiboMessage;
    				weiboApi.sendRequest(request);
    			} else {
    				Toast.makeText(this, "不支持的安卓版本", 0).show(); 
    			}
    		}
    		break;
    	case 3://微信朋友圈
    		if(!checkShareContent()) return;
    		// Moments sharing needs an installed WeChat whose supported API level reaches the
    		// SDK's timeline minimum; otherwise only a toast is shown.
    		if (wxApi.getWXAppSupportAPI() >= com.tencent.mm.sdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
    			shareToWeixin(true);
    		} else {
    			Toast.makeText(this, "低版本微信,不支持分享到朋友圈",Toast.LENGTH_LONG).show();
    		}
    		break;
    	case 4://短信分享
    		if(!checkShareContent()) return;
    		try {
    			Uri smsToUri = Uri.parse("smsto:");
    			Intent intent = new Intent( Intent.ACTION_SENDTO, smsToUri);
    			intent.putExtra("sms_body", ShareConfig.description + ShareConfig.url);
    			startActivity(intent);
    		} catch (Exception e) {
    		}
    		break;
    	case -1:
    	default:
    		break;
    	}
    }
	/********分享相关方法************/
	private Handler handler = new WXEntryHandler(this);
	/**
	 * True while a content request started by checkShareContent has no reply yet.
	 */
	boolean requesting = false;
	/**
	 * Last index passed to dispatchShare; -1 means none.
	 */
	int shareType = -1;

	/**
	 * Blocking network read, so ThumbLoader calls it off the UI thread. The whole response is
	 * buffered in memory and decoded; the result is null on IOException or when BitmapFactory
	 * cannot decode the bytes.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap thumb = null;
		try {
			final BufferedInputStream bufferedinputstream = new BufferedInputStream(new URL(url).openStream(), 1024);
			final ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			final BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(bytearrayoutputstream, 1024);
			try {
				copyStream(bufferedinputstream, bufferedoutputstream);
			} finally {
				bufferedinputstream.close();
			}
			// Must precede toByteArray, or up to 1024 bytes still held in the buffered stream
			// would be missing from the decoded data.
			bufferedoutputstream.flush();
			final byte[] datas = bytearrayoutputstream.toByteArray();
			final Bitmap bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
			thumb = bitmap;
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return thumb;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shared_qq:
			dispatchShare(0);
			break;
		case R.id.shared_sina:
			dispatchShare(2);
			break;
		case R.id.shared_weixin:
			dispatchShare(1);
			break;
		case R.id.shared_friend:
			dispatchShare(3);
			break;
		case R.id.shared_sms:
			dispatchShare(4);
			break;

		default:
			break;
		}
	}
	
	private void showShareFailure(String msg) {//显示分享失败的状态
		// Joins failMsg, a colon and msg, e.g. msg "timeout" gives "分享失败:timeout".
		Toast.makeText(this, new StringBuilder().append(failMsg).append(":").append(msg).toString(), Toast.LENGTH_LONG).show();
	}
	private static String buildTransactionId(String type) {
		return new StringBuilder().append(type).append(System.currentTimeMillis()).toString();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this intent; each SDK then parses it and calls
		// onResponse or onResp if it carries that SDK's result.
		setIntent(intent);
		if (weiboApi != null) weiboApi.handleWeiboResponse(intent, this);
		if (wxApi != null) wxApi.handleIntent(intent, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the thumbnail, whether downloaded or the icon fallback, once the screen is
		// destroyed.
		if(thumbnail != null) thumbnail.recycle();
	}
    /*******************重写相关返回方法**********************/
	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {
		String msg;
		// ERR_AUTH_DENIED and any code not listed fall through to the failure text.
		switch(resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			msg = successMsg;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			msg = cancelMsg;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
		default:
			msg = failMsg;
			break;
		}
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
    /**
     * 微博分享回调
     */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes other than 0, 1 and 2 show no toast.
		switch (baseResp.errCode) {
			case 0://成功
				Toast.makeText(this, successMsg, Toast.LENGTH_LONG).show();
				break;
			case 1://取消
				Toast.makeText(this, cancelMsg, Toast.LENGTH_LONG).show();
				break;
			case 2://失败
				showShareFailure(baseResp.errMsg);
				break;
		}
	}
}
