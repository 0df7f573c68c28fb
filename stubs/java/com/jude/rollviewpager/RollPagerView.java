// Stand-in for RollViewPager (com.jude.rollviewpager): a pager that turns its pages by itself, shows a page
// hint at its bottom and reports taps on pages by their real index.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends RelativeLayout {

    private static final long PLAY_DELAY = 3000;

    private final ViewPager pager;
    private LoopPagerAdapter adapter;
    private HintView hintView;
    private OnItemClickListener itemClickListener;
    private boolean paused;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // Posted only by play(), so there are at least two real pages.
            int next = pager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                pager.setCurrentItem(adapter.startPosition(), false);
            } else {
                pager.setCurrentItem(next);
            }
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) hintView.setCurrent(realPosition(position));
                // Each page stays its full time, whether it came by itself or by a swipe.
                play();
            }
        });
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setHintView(HintView hint) {
        if (hintView instanceof View) removeView((View) hintView);
        hintView = hint;
        if (hint instanceof View) {
            View view = (View) hint;
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setBackgroundColor(0x40000000);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(view, lp);
        }
        initHint();
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        pager.setCurrentItem(adapter.startPosition(), false);
        initHint();
        play();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Called by the adapter when the page of real index position is tapped. */
    public void performItemClick(int position) {
        if (itemClickListener != null) itemClickListener.onItemClick(position);
    }

    /** Stops turning the pages. */
    public void pause() {
        paused = true;
        removeCallbacks(roll);
    }

    /** Turns the pages again. */
    public void resume() {
        paused = false;
        play();
    }

    private void play() {
        removeCallbacks(roll);
        if (!paused && realCount() > 1) postDelayed(roll, PLAY_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }

    private void initHint() {
        if (hintView != null && adapter != null) {
            hintView.initView(realCount(), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            hintView.setCurrent(realPosition(pager.getCurrentItem()));
        }
    }

    private int realCount() {
        return adapter == null ? 0 : adapter.getRealCount();
    }

    private int realPosition(int position) {
        return adapter.toRealPosition(position);
    }
}
