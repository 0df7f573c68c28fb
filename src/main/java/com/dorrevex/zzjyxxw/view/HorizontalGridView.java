/*
 * Splits a list into pages of pageSize items, one GridView per page, shown in a ViewPager inflated
 * from a layout together with a row of dot indicators. Each call to setAdapterDatas rebuilds
 * everything: it clears the page maps, inflates a fresh pager, builds one GridView and one sublist
 * per page, and adds the result as this layout's child. The GridViews are left without adapters.
 * The PageSelectedListener receives a page's GridView and items for page 1 as it is built and for
 * any page when it is selected, so the caller fills them. Column count and page size come from XML
 * attributes or the setters, and the setters only take effect on the next setAdapterDatas call.
 */
package com.dorrevex.zzjyxxw.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrevex.zzjyxxw.R;

import java.util.List;

public class HorizontalGridView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private LinearLayout indicatorLayout;
    private int columnCount,pageSize;
    /**
     * Keyed by zero-based page index. The pager adapter reads pages straight from here, so this
     * must be filled before setAdapter.
     */
    private final SparseArray<GridView> pageViews = new SparseArray<GridView>();
    /**
     * Holds subList views of the list passed to setAdapterDatas, so they read through to that
     * list.
     */
    private final SparseArray<List<?>> pageData = new SparseArray<List<?>>();
    private PageSelectedListener pageListener;

    public HorizontalGridView(Context context) {
        super(context);
        // Defaults of 3 columns and 9 items per page apply when no attributes are given;
        // readAttributes uses the same fallbacks.
        columnCount = 3;
        pageSize = 9;
        readAttributes(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnCount = 3;
        pageSize = 9;
        readAttributes(context, attrs);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        columnCount = 3;
        pageSize = 9;
        readAttributes(context, attrs);
    }

    /**
     * Scales dp by display density and truncates; for example, 6 dp at density 2.0 gives 12 px.
     */
    private int dpToPx(Context context,int dp){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context
                .getResources().getDisplayMetrics());
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.Chat_HorizontalGrid);
            pageSize = typedArray.getInt(R.styleable.Chat_HorizontalGrid_pageSize, 9);
            columnCount = typedArray.getInt(R.styleable.Chat_HorizontalGrid_columnCount, 3);
            typedArray.recycle();
        }
    }

    /**
     * Serves the prebuilt GridViews directly. The page view itself is the key object, which is why
     * isViewFromObject compares by identity.
     */
    private class GridPagerAdapter extends PagerAdapter{

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The GridView stays in pageViews and is added again when the
            // pager instantiates that position.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // indicatorLayout is null until the first setAdapterDatas; with a single page no dots were
        // added, so the loop does nothing.
        if(indicatorLayout != null){
            int childCount = indicatorLayout.getChildCount();
            for(int i = 0;i<childCount;i++){
                // Child index equals page index because setAdapterDatas adds one dot per page, in
                // order.
                ImageView childAt = (ImageView) indicatorLayout.getChildAt(i);
                if(i == position){
                    childAt.setImageResource(R.drawable.product_indicator_img_selected);
                }else {
                    childAt.setImageResource(R.drawable.product_indicator_img_normal);
                }
            }
        }
        if(pageListener != null){
            // Pages are reported one-based: position 0 arrives as page 1.
            pageListener.onPageSelected(pageViews.get(position),pageData.get(position),position+1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface PageSelectedListener<T>{
        void onPageSelected(GridView gridView, List<T> pageData, int page);
    }

    public void setAdapterDatas(List<?> items) {
        pageViews.clear();
        pageData.clear();
        // Clears the previous pager so each call leaves exactly one content view.
        removeAllViews();

        int dataSize = items.size();
        // Dots appear only when the data spans more than one page; exactly pageSize items makes
        // one page and no dots.
        boolean hasIndicator = dataSize > pageSize;
        // Ceiling division: 20 items at 9 per page gives 2 + 1 = 3 pages, and 18 gives 2. An empty
        // list gives zero pages, and a pageSize of 0 throws ArithmeticException.
        int pages = dataSize / pageSize + (dataSize % pageSize == 0 ? 0 : 1);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View contentView = layoutInflater.inflate(R.layout.viewpager, null);
        ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.chat_viewpager);
        indicatorLayout = (LinearLayout) contentView.findViewById(R.id.linearlayout);
        // Clears any dots already in the inflated layout so the dot count matches the page count.
        if(indicatorLayout.getChildCount() > 0){
            indicatorLayout.removeAllViews();
        }

        Resources resources = this.getResources();

        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        indicatorParams.leftMargin = dpToPx(getContext(),6);

        for (int pageIndex = 0; pageIndex < pages; pageIndex++) {
            // The last page is capped at the list end; for 20 items, page index 2 covers items 18
            // to 20.
            int toIndex = ((pageIndex + 1) * pageSize) > dataSize ? dataSize : ((pageIndex + 1) * pageSize);
            List<?> subItems = items.subList(pageIndex * pageSize, toIndex);
            GridView gridView = (GridView) layoutInflater.inflate(R.layout.gridview, null);

            gridView.setNumColumns(columnCount);
            gridView.setCacheColorHint(resources.getColor(R.color.transparent));
            gridView.setOverScrollMode(OVER_SCROLL_NEVER);

            pageViews.put(pageIndex, gridView);
            pageData.put(pageIndex,subItems);
            // The pager gets this as its change listener only after setAdapter, so the first page
            // is announced here while it is built. This fires only if the listener was set before
            // setAdapterDatas.
            if(pageIndex == 0 && pageListener != null){
                pageListener.onPageSelected(gridView,subItems,pageIndex+1);
            }

            if(hasIndicator) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(
                        pageIndex == 0 ? R.drawable.product_indicator_img_selected :
                                R.drawable.product_indicator_img_normal);
                indicatorLayout.addView(imageView, indicatorParams);
            }
        }

        GridPagerAdapter adapter = new GridPagerAdapter();
        viewPager.setAdapter(adapter);
        // Each call registers this view on a new pager; earlier pagers were already taken out of
        // the view tree by removeAllViews.
        viewPager.addOnPageChangeListener(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams
                .MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView,layoutParams);
    }

    public void setNumColumns(int columns) {
        columnCount = columns;
    }

    public void setOnGridPageSelectedListener(PageSelectedListener listener){
        pageListener = listener;
    }

    public void setPageCount(int count) {
        pageSize = count;
    }
}
