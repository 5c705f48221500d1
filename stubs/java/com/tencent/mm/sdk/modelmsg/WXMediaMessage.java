package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the WeChat SDK's shared message (no reachable registry serves the SDK): a title,
 * a description, one media object and a thumbnail as JPEG bytes.
 */
public class WXMediaMessage {
	public String title;
	public String description;
	public IMediaObject mediaObject;
	public byte[] thumbData;

	public void setThumbImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}

	/** What a message carries: text or a web page. */
	public interface IMediaObject {
	}
}
