/*
 * Overlay that shows either a spinning loading indicator or an error message with a retry button,
 * switching between two inflated sub-layouts by visibility. Only the AttributeSet constructor
 * inflates the layout. The plain constructor leaves every child field null, which is why each show
 * method checks for null.
 */
package com.ralrinex.client.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.library.util.DateUtil;

public class WaitingView extends RelativeLayout {
    private boolean initialized;
    private ImageView loadingIcon;
    private TextView loadingText;
    private Animation spinAnimation;
	private TextView errorText;
	private LinearLayout waitingLayout;
	private RelativeLayout errorLayout;
    private Button retryButton;

    public WaitingView(Context context) {
        super(context);
    }

    public WaitingView(Context context, final AttributeSet attrs) {
        super(context, attrs);

        // initialized is false on every new instance, so this block runs each time this
        // constructor does.
        if (!initialized) {
            initialized = true;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.layout_waiting_view, this);

            loadingIcon = (ImageView)findViewById(R.id.loading_icon);
            loadingText = (TextView)findViewById(R.id.loading_sk);

            loadingText.setText("说吧应用");
            
            // Two full turns about the icon's centre per 3000 ms cycle, repeated forever at
            // constant speed, which is 240 degrees per second.
            spinAnimation = new RotateAnimation(0, 360 * 2, 
    	    		RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
    	    		RotateAnimation.RELATIVE_TO_SELF, 0.5f);//旋转  Animation.RELATIVE_TO_SELF：相对于自身  
    	    spinAnimation.setFillAfter(true);
    	    spinAnimation.setDuration(3000);  //动画持续时间  
    	    spinAnimation.setRepeatCount(Animation.INFINITE);  
    	    spinAnimation.setRepeatMode(Animation.RESTART); 
    	    spinAnimation.setInterpolator(new LinearInterpolator());//插入器，此处为线性
    	    
            // Started once here; showLoading and showError only change visibility and leave the
            // animation running.
            loadingIcon.startAnimation(spinAnimation);

            errorText = (TextView) findViewById(R.id.tv_error);
            waitingLayout = (LinearLayout)findViewById(R.id.ll_waiting);
            errorLayout = (RelativeLayout)findViewById(R.id.ll_error);
            retryButton = (Button) findViewById(R.id.btn_retry);
        }
    }

    /**
     * Shows the waiting layout and takes the error layout out of the layout with GONE.
     */
    public final void showLoading() {
        setVisibility(View.VISIBLE);
        
        if(waitingLayout != null){
        	waitingLayout.setVisibility(View.VISIBLE);
        }
        if(errorLayout != null){
        	errorLayout.setVisibility(View.GONE);
        }
    }

    public final void showError(String error, OnClickListener retry) {
        setVisibility(View.VISIBLE);
        
        if(waitingLayout != null){
        	waitingLayout.setVisibility(View.GONE);
        }
        if(errorLayout != null){
        	errorLayout.setVisibility(View.VISIBLE);
        }
        
        // A message that DateUtil.isBlank reports as blank leaves the previous text; any other
        // message is parsed as HTML.
        if(	errorText != null && !DateUtil.isBlank(error)){
			errorText.setText(Html.fromHtml(error));
		}
		
        if(retryButton != null){
        	// Replaces any earlier retry listener on each call.
        	retryButton.setOnClickListener(retry);
        }
    }

}
