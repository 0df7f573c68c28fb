// Stand-in for RollViewPager (com.jude.rollviewpager): told which page was tapped, by its real index.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
