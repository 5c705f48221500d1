package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's error type (no reachable registry serves the SDK). The app only
 * receives it in IUiListener.onError, and the Tencent stand-in never fails, so it holds nothing.
 */
public class UiError {
}
