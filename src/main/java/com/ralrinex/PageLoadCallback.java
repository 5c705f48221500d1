package com.ralrinex;

import java.util.List;

/**
 * Receives one page of offers from AppSdk.loadPage: rows of String values, or the service's error
 * code ("1" = all of today's offers are done; null when the service could not be reached).
 */
public interface PageLoadCallback {
    void onLoadSucceeded(List rows);

    void onLoadFailed(String errorCode);
}
