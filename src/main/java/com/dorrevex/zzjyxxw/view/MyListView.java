/*
 * A ListView that measures to its full content height and claims a touch gesture for itself once
 * the gesture moves more vertically than horizontally.
 */
package com.dorrevex.zzjyxxw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float downX,downY;
	private int scrollingVertical = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Every event is also fed to onTouchEvent here, so the list tracks the gesture even before
		// it intercepts.
		onTouchEvent(event);
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			downX=event.getX();
			downY=event.getY();
			scrollingVertical = 0;
			return false;
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			float moveX = event.getX()-downX;
			float moveY = event.getY()-downY;
			// Direction is judged from the down point. A move of 10 across and 30 down intercepts,
			// and the flag keeps the matching UP intercepted as well.
			if(Math.abs(moveX)<Math.abs(moveY)) {
				scrollingVertical = 1;
				return true;
			}
			return false;
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			if(scrollingVertical == 1){
				return true;
			}
			return false;
		}else {
			return super.onInterceptTouchEvent(event);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the same unbounded AT_MOST spec as MyGridView, so the list lays out every row at
		// once.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
