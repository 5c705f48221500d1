package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's share result (no reachable registry serves the SDK): errCode is
 * one of WBConstants.ErrorCode.
 */
public class BaseResponse {
	public int errCode;
	public String errMsg;
}
