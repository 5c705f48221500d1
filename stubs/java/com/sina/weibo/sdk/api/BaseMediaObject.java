package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's media base (no reachable registry serves the SDK): what a Weibo
 * message carries.
 */
public abstract class BaseMediaObject {
}
