// Stand-in for RollViewPager (com.jude.rollviewpager): a view that shows which page of how many is shown.
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
