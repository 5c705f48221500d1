package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request base (no reachable registry serves the SDK).
 */
public abstract class BaseReq {
	public String transaction;
}
