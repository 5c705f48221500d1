package com.ralrinex.library.util.download;

/**
 * 进度监听接口
 * 
 */
public abstract interface ProgressListener {

    /**
     * 进度改变的时候调用此方法
     * 
     * @param progress
     *            通过进度
     */
    public abstract void onProgressChanged(int progress);
}
