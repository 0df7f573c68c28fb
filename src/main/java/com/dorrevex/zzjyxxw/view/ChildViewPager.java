/*
 * A ViewPager that decides on each touch move whether its parents may intercept the gesture. It
 * totals horizontal and vertical travel since the down event. Vertical-dominant drags, and drags
 * that began within 100 px of the left edge, are released to the parent. Horizontal drags stay
 * with the pager unless they would pull past the first or last page.
 */
package com.dorrevex.zzjyxxw.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

	/**
	 * 上一次X坐标，Y坐标
	 */
	private float lastX, lastY;
	/**
	 * 第一次按下时候的X坐标
	 */
	private float downTouchX;
	/**
	 * 第一次按下时候的X坐标
	 */
	private float downX;

	private float sumDx, sumDy;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		this.getParent().requestDisallowInterceptTouchEvent(true);// 请求所有父控件及祖宗控件不要拦截自己的事件
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.d("touch", "ACTION_DOWN");
			// 记录上一次滑动坐标
			sumDx = 0;
			sumDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			downTouchX = ev.getX();
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// 处理滑动事件
			float nowX = ev.getX();
			float nowY = ev.getY();
			sumDx = sumDx + Math.abs(nowX - lastX);
			sumDy = sumDy + Math.abs(nowY - lastY);

			lastX = nowX;
			lastY = nowY;

			// Example: a press at x=50 releases every move to the parent, while a press at x=300
			// followed by 40 px across and 10 px down keeps the gesture here.
			if (downTouchX < 100 || sumDx < sumDy) {// ondrag left side or Y move
				getParent().requestDisallowInterceptTouchEvent(false);
				return super.dispatchTouchEvent(ev);
			} else {
				// On the first page, moving left of the down point toward the next page keeps the
				// gesture, and moving right lets the parent take it; the last page mirrors this,
				// and middle pages always keep it.
				if (getCurrentItem() == 0) { // 第一页
					if (nowX < downX)
						getParent().requestDisallowInterceptTouchEvent(true);
					else
						getParent().requestDisallowInterceptTouchEvent(false);

				} else if (getCurrentItem() == getAdapter().getCount() - 1) {// 最后一页
					if (nowX > downX)
						getParent().requestDisallowInterceptTouchEvent(true);
					else
						getParent().requestDisallowInterceptTouchEvent(false);
				} else
					getParent().requestDisallowInterceptTouchEvent(true);

			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
}
