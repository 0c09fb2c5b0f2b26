/*
 * A ViewPager that takes a touch sequence away from its children once a scroll or fling is at
 * least as horizontal as it is vertical. Mostly vertical gestures stay with the children. Each
 * intercept check feeds the event to a gesture detector whose listener judges the direction.
 */
package selnotia.lbbs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import selnotia.util.Logger;

public class InnerViewPager extends ViewPager{
	public	String logTag = "InnerViewPager";
	private GestureDetector gestureDetector = new GestureDetector(new ScrollGestureListener());

	public InnerViewPager(Context con, AttributeSet attrs){
		super(con, attrs);
		setFadingEdgeLength(0);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Logger.log(logTag,"into onInterceptTouchEvent");
		
		// A true result means onScroll or onFling judged the move horizontal; otherwise
		// ViewPager's own intercept rule decides.
		if (gestureDetector.onTouchEvent(ev)) {  
	        return true;  
	    } else {
	        return super.onInterceptTouchEvent(ev);  
	    }  
		
	}
	
	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	    @Override  
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	    	Logger.log(logTag,"Y:"+distanceY+"\n"+"X:"+distanceX);
	        // Intercept when the movement is at least as horizontal as it is vertical.
	        boolean moveDown;  
	        // For example, distanceX 12 and distanceY -4 compare 4 with 12 and intercept; equal
	        // magnitudes also intercept.
	        if (Math.abs(distanceY) <= Math.abs(distanceX)) {  
	        	Logger.log(logTag,"竖向滚动！");
	            moveDown = true;  
	        } else {  
	        	Logger.log(logTag,"横向滚动！");
	            moveDown = false;  
	        }  
	         return moveDown;
	    }  

	    @Override  
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	    	Logger.log(logTag,"Y:"+velocityY+"\n"+"X:"+velocityX);
	        boolean moveDown;  
	        // Same test on fling speed: velocityX 800 and velocityY 300 compare 300 with 800 and
	        // intercept.
	        if (Math.abs(velocityY) <= Math.abs(velocityX)) {  
	        	Logger.log(logTag,"竖向滚动！");
	            moveDown = true;  
	        } else {  
	        	Logger.log(logTag,"横向滚动！");
	            moveDown = false;  
	        }  
	         return moveDown; 
	    }  

	}  
}
