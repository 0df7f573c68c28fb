/*
 * Feeds carousel entries to a looping pager: the loop adapter asks for the real item count, then
 * builds a fresh page view, image plus title, for each real position.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.responsebean.HomeCarouselResponse;
import com.dorrevex.zzjyxxw.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends LoopPagerAdapter {
    private List<HomeCarouselResponse.DataBean.ListBean> items = new ArrayList<>();

    public BannerPagerAdapter(RollPagerView viewPager, List<HomeCarouselResponse.DataBean.ListBean> items) {
        super(viewPager);
        // The constructor's list is kept by reference, so later changes to that list show up in
        // the pager.
        this.items = items;
    }

    @Override
    public int getRealCount() {
        return items.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_viewpage, null);
        ImageView image = (ImageView) view.findViewById(R.id.vp_image);
        TextView text = (TextView) view.findViewById(R.id.vp_text);
        // The position is used directly as an index into items, so it must lie below
        // getRealCount().
        GlideUtils.glide(items.get(position).LogoFile, image, R.mipmap.default_home_banner);
        text.setText(items.get(position).Title);
        return view;
    }
}
