/*
 * Callback interface that declares one no-argument method, onComplete, for implementers to fill
 * in.
 */
package com.calvario.appshop.ui;

public interface CircleProgressListener
{

    public abstract void onComplete();
}
