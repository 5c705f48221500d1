/*
 * Plain holder of a view's visibility, scroll offsets and selected index; visible starts true and
 * the three ints start at 0, with no range checks.
 */
package com.calvario.appshop.ui;

public class ViewState {
    private boolean visible = true;
    
    private int scrollX;
    
    private int scrollY;
    
    public void setScrollX(int a){
    	scrollX = a;
    }
    
    public void setVisible(boolean a){
    	visible = a;
    }
    
    public boolean isVisible(){
    	return visible;
    }
    
    public int getScrollX(){
    	return scrollX;
    }
    
    public void setScrollY(int a){
    	scrollY = a;
    }
    
    public int getScrollY(){
    	return scrollY;
    }
    
    private int selectedIndex;
    
    public void setSelectedIndex(int b){
    	selectedIndex = b;
    }
    
    public int getSelectedIndex(){
    	return selectedIndex;
    }

}
