/*
 * Scroll view with extra gesture checks layered on its normal scrolling. It takes touches from its
 * children only when the base ScrollView would intercept and the detector also sees mainly
 * vertical movement. Its own touch handling lets ScrollView process the event first. It then
 * claims the down event, and on release it reports the gesture as handled only if the finger moved
 * vertically more than a distance derived from the system paging slop.
 */
package com.mitavan.polipragmon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;
    
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }
    private float MIN_DISTANCE; 
    private int VELOCITY;
	private float MAX_OFF_PATH;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the &&, the detector is fed an event only when the base class already wants
        // to intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }
    private long timeDown;
    private float downX,downY;
    @Override
    public boolean onTouchEvent(MotionEvent me) {
    	boolean scrolled = super.onTouchEvent(me);
    	ViewConfiguration vc = ViewConfiguration.get(getContext());

	    DisplayMetrics mdm = getResources().getDisplayMetrics();

	    // Recomputed on every event. Example: a slop of 16 at density 2 gives 32, so MAX_OFF_PATH
	    // becomes 64.
	    MIN_DISTANCE = vc.getScaledPagingTouchSlop() * mdm.density;

	    VELOCITY = vc.getScaledMinimumFlingVelocity();
	    
	    MAX_OFF_PATH = 2*MIN_DISTANCE;
	    
    	switch (me.getAction()){
    		// ScrollView has already handled the event above; consuming DOWN keeps the rest of the
    		// gesture coming here.
    		case MotionEvent.ACTION_DOWN:
	    		timeDown = System.currentTimeMillis();
				downX = me.getX();
				downY = me.getY();
				return true;
    			
		    case MotionEvent.ACTION_UP:
	            float endY = me.getY();
	            float yDiff = Math.abs(downY - endY); 
	            // With those numbers, a release 80 pixels below the down point returns true and
	            // one 40 pixels away returns false.
	            if (yDiff > MAX_OFF_PATH) return true;
		    	
		    	return false;
				             
    	}
    	// Move and every other action return whatever ScrollView reported.
    	return scrolled;
    }
    
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX and distanceY are the change since the previous scroll callback, so only
            // the latest step is compared.
            if(Math.abs(distanceY) > Math.abs(distanceX)) {
                return true;
            }
            return false;
        }
    }
}
