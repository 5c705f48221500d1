/*
 * Radio-group tab bar built from parallel icon and title arrays, with one equally weighted button
 * per icon and the icon shown above the text. Clicks are reported as reselections to an
 * OnTabSelectedListener, and tab 0 starts checked.
 */
package com.ralrinex.client.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralrinex.R;

public class TabHostBar extends RadioGroup implements View.OnClickListener, View.OnLongClickListener{
	private Context context;
	private RadioButton[] tabButtons;
	OnTabSelectedListener listener;

	/**
	 * This constructor adds no tabs; tabButtons stays null until setup runs, and only the array
	 * constructor calls setup.
	 */
	public TabHostBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		
	}

    public TabHostBar(Context context, int[] iconResIds, int[] titles) {
    	super(context);
    	this.context=context;
    	setup(context, iconResIds, titles);
    }

    private void setup(Context context, int[] iconResIds, int[] titles) {      	
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // titles must be at least as long as iconResIds.
        tabButtons = new RadioButton[iconResIds.length];
        
        for(int i=0;i<iconResIds.length;i++){
        	// Width 0 with weight 1 gives each tab an equal share, so four tabs in 1080 px get 270
        	// each.
        	LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);  
        	RadioButton rb=(RadioButton) LayoutInflater.from(context).inflate(R.layout.layout_tabhost_item, null);

        	rb.setText(titles[i]);
        	Drawable icon=context.getResources().getDrawable(iconResIds[i]);
        	rb.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
	        // Button ids equal their indices, 0 to n-1.
	        rb.setId(i);  
	        rb.setOnClickListener(this);
	        
	        tabButtons[i]=rb;  
	        addView(rb, params);
        }
        
    	setOnCheckedChangeListener(new TabCheckListener(this));
    	// Runs after the checked-change listener is attached, so that listener sees tab 0 being
    	// checked.
    	selectTab(0);
    }

    public final void setFirstTabIcon(int iconResId){
	    Drawable icon = context.getResources().getDrawable(iconResId);
	    tabButtons[0].setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }
    
    public final void setOnTabSelectedListener(OnTabSelectedListener listener){
    	this.listener=listener;
    }
    
    public final void selectTab(int position){
    	// Positions at or past the tab count are ignored.
    	if (position<tabButtons.length){
    		tabButtons[position].setChecked(true);
    	}
    }
    
    @Override
    public void onClick(View v) {
        if(listener!=null){
        	// Clicking the tab that is already checked also reports onTabReselected.
        	for(int i=0;i<tabButtons.length;i++){
        		// Buttons are matched by identity, so clicks on views that aren't tab buttons
        		// report nothing.
        		if (tabButtons[i]==v){
                    listener.onTabReselected(i);
        		}
        	}
        	
        } 		
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
   	
}
