/*
 * Selection listener that marks one dot of a page indicator as focused and resets the rest,
 * mapping the selected adapter position onto the dots with a modulo.
 */
package com.calvario.appshop.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

public class PageIndicatorListener2 implements AdapterView.OnItemSelectedListener {
    private ImageView indicatorViews[];  
    private ResourceFinder helper = new ResourceFinder();
    private Context context;
    public PageIndicatorListener2(Context a,ImageView[] indicatorViews) {  
        this.context=a;
        this.indicatorViews = indicatorViews;  
  
    }  
    public void onItemSelected(AdapterView parent, View view, int position,  
                                long id) {  
    	// A null array does nothing, and an empty one skips the loop, so the modulo never divides
    	// by zero.
    	if(indicatorViews!=null)
    	{
	        int len = indicatorViews.length;  
	        for(int i=0; i<len; i++) {  
	            int p = helper.getDrawableId(context, "calvario_icon_page_indicator_focused");
	            // With 3 dots and position 7, 7 % 3 = 1, so dot 1 gets the focused drawable and
	            // dots 0 and 2 get the plain one.
	            indicatorViews[position % indicatorViews.length].setBackgroundResource(p);  
	            
	            if (position % indicatorViews.length != i) {  
	            	int q = helper.getDrawableId(context, "calvario_icon_page_indicator");
	                indicatorViews[i].setBackgroundResource(q);  
	            }  
	  
	        }  
    	}
    }  
  
  
    public void onNothingSelected(AdapterView parent) {  
  
    }  
}
