/*
 * Supplies a download's URL, save directory and file name, and receives progress percentages and
 * state codes.
 */
package com.ralrinex.library.util.download;

public interface DownloadRequest {
    public String getDownLoadUrl();

    public String getSavedPath();

    public String getSavedName();

    public void onProgress(Number number);

    public void stateChanged(int state);
}
