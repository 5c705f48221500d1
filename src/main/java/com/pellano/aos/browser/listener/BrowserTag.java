package com.pellano.aos.browser.listener;

/**
 * Marker interface without methods.
 */
public interface BrowserTag {
}
