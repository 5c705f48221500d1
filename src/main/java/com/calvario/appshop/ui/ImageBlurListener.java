/*
 * Image-loading listener that reacts only to a finished load: it passes the loaded bitmap and 13
 * to the owner's commonUtil.blurBitmap and shows the result in the owner's iconView. The cancel,
 * fail and start callbacks do nothing, so the view keeps whatever it showed before.
 */
package com.calvario.appshop.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageBlurListener implements ImageLoadingListener
{
    final ActionHost owner;
    
    ImageBlurListener(ActionHost owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onLoadingCancelled(String arg0,
            View arg1)
    {
        
    }
    
    @Override
    public final void onLoadingComplete(String arg0,
            View arg1,
            Bitmap arg2)
    {
        owner.iconView.setImageBitmap(owner.commonUtil.blurBitmap(arg2, 13));
    }
    
    @Override
    public final void onLoadingFailed(String arg0,
            View arg1,
            FailReason arg2)
    {
        
    }
    
    @Override
    public final void onLoadingStarted(String arg0, View arg1)
    {
        
    }
}
