package com.ralrinex.client.contact;

/**
 * setLoading and the finishing updateProgress are called from the background load task, but
 * updateProgress(0, false) comes from onLoadFinished.
 */
public interface ContactListener {

    void setLoading(boolean loading);

    void updateProgress(int count, boolean finished);
}
