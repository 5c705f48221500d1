/*
 * Pager that lays its children side by side, each exactly the group's size, and moves between them
 * by scrolling horizontally. A drag scrolls directly. A release snaps to a page chosen by fling
 * velocity or by nearness, and a Scroller animates that move through computeScroll. touchState is
 * shared by interception and touch handling and lets a drag that starts over a child be taken
 * over. isDragging keeps showNextPage from advancing during a touch. The listener hears every page
 * change and every tap.
 */
package com.ralrinex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.Scroller;

import java.util.List;

public class ScrollViewGroup 
extends ViewGroup{

    private OnPageChangeListener pageListener;  

    private Context context; 

    /**
     * Animation length in milliseconds, used only by showNextPage; scrollToPage derives its own
     * length.
     */
    private final int scrollDuration = 2000;  

    private int currentPage = 0;  

    private Scroller scroller=null;  

    private float downX=0;  

    /**
     * Largest distance in pixels between the down and up x for a release to count as a page tap.
     */
    private final float touchSlopDistance = 5;
    
    private boolean isDragging=false;
    
    /**
     * 0 while idle, and 1 once a horizontal drag or a running animation means touches belong to
     * this group.
     */
    private int touchState=0;
    
    private int touchSlop = 0; 
    
    private float lastTouchX = 0;  
      
    private float lastTouchY = 0;    
    
    private VelocityTracker velocityTracker=null;  

    /**
     * Fling threshold in pixels per second, static and so shared by every instance.
     */
    public static int minFlingVelocity = 600;

    public ScrollViewGroup(Context context) {  
        super(context);  
        this.context = context;  
        init();  
    }  

    public ScrollViewGroup(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.context = context;  
        init();  
    }  

    private void init() {  
        scroller = new Scroller(this.context);  
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();  
    }  
    /**
     * 显示下一个内容，默认重复滚屏
     */
    public final void showNextPage() {  
        if(!isDragging){
    	    // On the last page it jumps back to page 0 without animation.
    	    if (currentPage + 1 >= getChildCount()) {  
                scrollTo(0, 0);  
    		    currentPage=0;
    	    }else{
                // Animates by one width from the page's own offset, not from getScrollX; with
                // width 480 and page 1 it moves from 480 to 960 over 2000 ms.
                scroller.startScroll(currentPage * getWidth(), 0, getWidth(), 0, scrollDuration);  
    		    currentPage++;
    	    }  
            invalidate();  
            if (pageListener != null) { 
           	    pageListener.onPageChanged(currentPage);  
            } 
        }

    } 
    
    /**
     * 滚到指定页
     * @param page
     */
    private void scrollToPage(int page){
    	// Only indexes past the last child are clamped.
    	if (page > getChildCount()-1){
    		page = getChildCount()-1;
    	}

        int dx = page * getWidth() - getScrollX();
        // Two milliseconds per pixel: width 480, scrollX 300 and page 1 give dx 180 over 360 ms.
        int duration = Math.abs(dx) * 2;

        scroller.startScroll(getScrollX(), 0, dx, 0, duration); 
        invalidate();
    	// currentPage changes at once, before the animation ends, so listeners see the target
    	// page.
    	currentPage = page;
           
        if (pageListener != null) { 
       	    pageListener.onPageChanged(currentPage);  
        } 
    }

    public final void setOnPageChangeListener(OnPageChangeListener pageListener) {  
        this.pageListener = pageListener;  
    }

    /**
     * 添加可滚动内容
     * @param pages
     */
    public final void addPages(List<ImageView> pages){
    	if (pages!= null){
	        for(ImageView img : pages){  
	            // Pages are appended after any existing children, so a page's index follows child
	            // order.
	            this.addView(img);  
	        } 
    	}else{
    		// without pages, show three colored placeholders
	        ImageView iv = new ImageView(context); 
	        iv.setBackgroundColor(0xFFFF0000);
            this.addView(iv);

	        iv = new ImageView(context); 
	        iv.setBackgroundColor(0xFFFFFF00);
            this.addView(iv);

	        iv = new ImageView(context); 
	        iv.setBackgroundColor(0xFF0000FF);
            this.addView(iv);
    	}
    }
    
    @Override  
    public void computeScroll() {  
        if (scroller.computeScrollOffset()) {  
            // Each frame moves to the scroller's position and posts another redraw until
            // computeScrollOffset reports it finished.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();  
        }   
    }    
       

    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        final int action = ev.getAction();  
        
        // Once the gesture is claimed, moves are intercepted without recomputing.
        if (action==MotionEvent.ACTION_MOVE&&touchState != 0)  
            return true;  
        
        float x = ev.getX(), xDiff;
        float y = ev.getY();
        
        switch(action){
	        case MotionEvent.ACTION_DOWN: {              
	            lastTouchX = x;  
	            lastTouchY = y;  
	            
	            // Touching down while an animation runs claims the gesture immediately.
	            touchState = scroller.isFinished()?0:1;              
	            break;  
	        }  
	        case MotionEvent.ACTION_CANCEL:  
	        case MotionEvent.ACTION_UP:{  
	            touchState = 0;              
	            break;  
	        }  
	        case MotionEvent.ACTION_MOVE:{  
	            xDiff = Math.abs(lastTouchX-x); 
	            // Horizontal travel beyond the system touch slop claims the gesture; vertical
	            // travel never does.
	            if((int)xDiff>touchSlop)  
	                touchState = 1;              
	            break;  
	        }  
        }
        return touchState != 0;  
    }  
    
	@Override
	protected void onLayout(boolean ch, int l, int t, int r, int b) {
		
        int childLeft = 0;  
        final int childCount = getChildCount();  
        for (int i=0; i<childCount; i++) {  
            final View childView = getChildAt(i);  
            if (childView.getVisibility() != View.GONE) {  
                childView.layout(childLeft, 0, childLeft+getWidth(), 0+getHeight());  
            }  
            // Advances even for GONE children, so child i always sits at i times the width and
            // matches page i.
            childLeft += getWidth();  
        }  
		
	}

	@Override
	protected void onMeasure(int wms, int hms) {
        // Uses the spec sizes whatever their mode, and forces every child to exactly that size.
        int width = MeasureSpec.getSize(wms);  
        int height = MeasureSpec.getSize(hms);  
        setMeasuredDimension(width, height);  

		int childCount = getChildCount();
		for(int i=0;i<childCount;i++){
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		
	}
	
    @Override  
    public boolean onTouchEvent(MotionEvent ev) {  

	    // Needs a grandparent, which is told to stop intercepting so it can't take the drag away.
	    ViewParent parent = getParent().getParent();
	    parent.requestDisallowInterceptTouchEvent(true);  
                
        if(velocityTracker==null){  
            velocityTracker = VelocityTracker.obtain();  
        }  
        velocityTracker.addMovement(ev);  
        super.onTouchEvent(ev);  

        final float x=ev.getX();  
        float y=ev.getY();  
        int action = ev.getAction();  

        switch(action){  
	        case MotionEvent.ACTION_DOWN:{  
	
	            if (scroller!=null&&!scroller.isFinished())  
	                scroller.abortAnimation(); 
	            
		        lastTouchX = x;
		        isDragging=true;
		        downX = x;
	        	break;
	        }  
	        case MotionEvent.ACTION_MOVE:{

	        	// The content follows the finger: moving from x 200 to 150 scrolls by +50,
	        	// shifting the content left.
	        	int scrollx=(int)(lastTouchX-x);   //为跟随手指移动，所以移动位置应该与手指一致,不是调整像素，未除多个子View之和   
				scrollBy(scrollx, 0); 
	            lastTouchX=x;
	            isDragging=true;
	        	
	        	break;
	        } 
	        case MotionEvent.ACTION_CANCEL:{
	            // Snaps to the nearest page: width 480 and scrollX 250 give (250 + 240) / 480 =
	            // page 1.
	            scrollToPage((getScrollX()+getWidth()/2)/getWidth());
	            touchState=0;
	            isDragging=false;
	        	break;
	        }
		    case MotionEvent.ACTION_UP:{


	            VelocityTracker velocityTracker = this.velocityTracker;  
	            // Velocity is in pixels per second; a positive value means a rightward swipe,
	            // which goes back a page.
	            velocityTracker.computeCurrentVelocity(1000);  
	            
	            int vx=(int) velocityTracker.getXVelocity();
	            
	          //判断要出现什么效果  
	            if (vx>minFlingVelocity&&currentPage>0){  
	                scrollToPage(currentPage-1);  
	            } else if (vx<-minFlingVelocity&&currentPage<getChildCount()-1){  
	                scrollToPage(currentPage+1);  
	            }else{            
	              //判断要出现什么效果  
	               int scrollX = getScrollX();
	               int scrollY = getScrollY();
	  
	          /**以下主要判断要出现什么效果，让其动起来*/  
	                       int newPage = (scrollX+getWidth()/2)/getWidth(); //重新计算currentPage以便正确的加减   
	                       scrollToPage(newPage);
	            }  

	            // The tracker is recycled after each release, and the next event obtains a new
	            // one.
	            if (this.velocityTracker != null) {  
	                   this.velocityTracker.recycle();  
	                   this.velocityTracker = null;  
	            }  
	             
	            touchState=0;
	            isDragging=false;
	            
	            // A release less than 5 px from the down point also counts as a tap on
	            // currentPage, which scrollToPage has already updated.
	            if(Math.abs(x-downX)<touchSlopDistance){
	                if(pageListener!=null){
	                    pageListener.onPageClicked(currentPage); 
	                }
	            }
	        	break;
	        }
        }  
        return true;
    }  
    
    
}
