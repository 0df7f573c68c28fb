/*
 * Main screen hosting four tabs in a pager, each with a custom icon-and-text tab view. Each slot
 * has a fixed alias and a default fragment; if the launching intent carries an AppTabsResponse
 * under "tabs" whose list holds an item with that alias, the slot becomes a FragmentTabWebview
 * given that item and titled with its Name, otherwise it gets the default fragment with an empty
 * title. onCreate fills the two parallel lists before setupTabs reads them, and createTabView
 * later picks icons by position and fills empty titles. Scan results arriving in onActivityResult
 * open PC login for matching codes or are shown as a toast.
 */
package com.dorrevex.zzjyxxw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.dorrevex.zzjyxxw.activity.ScanPcLoginActivity;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.util.AppUtils;
import com.dorrevex.zzjyxxw.fragment.FragmentHome;
import com.dorrevex.zzjyxxw.fragment.FragmentNews;
import com.dorrevex.zzjyxxw.fragment.FragmentRecommend;
import com.dorrevex.zzjyxxw.fragment.FragmentService;
import com.dorrevex.zzjyxxw.fragment.FragmentTabWebview;
import com.dorrevex.zzjyxxw.responsebean.AppTabsResponse;
import com.dorrevex.zzjyxxw.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements SmartTabLayout.TabProvider {
    private SmartTabLayout tabLayout;
    private MyViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Null unless the intent has "tabs"; setupTabs then reads data.list.
     */
    private AppTabsResponse appTabs;

    /**
     * Parallel lists: fragmentClasses.get(i) is the fallback for tabAliases.get(i), so both must
     * grow together.
     */
    private List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private List<String> tabAliases = new ArrayList<>();

    private void setupTabs() {
        tabLayout.setCustomTabView(this);
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);

        for (int i = 0; i < tabAliases.size(); i++) {
            AppTabsResponse.DataBean.ListBean aliasSearchedItem = null;
            if (this.appTabs != null && this.appTabs.data != null) {
                String alias = tabAliases.get(i);
                // data.list is read without a null check, so it must be non-null whenever data is.
                for (int m = 0; m < appTabs.data.list.size(); m++) {
                    AppTabsResponse.DataBean.ListBean item = appTabs.data.list.get(m);
                    // First match wins; with no match the item stays null. Example: alias "0003"
                    // against list aliases "0001","0003" picks the second item.
                    if (alias.equals(item.Alias)) {
                        aliasSearchedItem = item;
                        break;
                    }
                    aliasSearchedItem = null;
                }
            }
            if (aliasSearchedItem != null) {
                creator.add(aliasSearchedItem.Name, FragmentTabWebview.class, new Bundler().putSerializable("data", aliasSearchedItem).get());
            } else {
                // The empty title makes createTabView supply the default name for this position.
                creator.add("", fragmentClasses.get(i));
            }
        }

        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count, 4, so every page stays alive and switching tabs does not
        // rebuild fragments.
        viewPager.setOffscreenPageLimit(fragmentClasses.size());
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        Resources res = container.getContext().getResources();

        View tab = inflater.inflate(R.layout.custom_tab_icon_and_text, container, false);
        ImageView icon = tab.findViewById(R.id.custom_tab_icon);
        TextView text = tab.findViewById(R.id.custom_tab_text);
        // The title comes from the adapter, so a webview tab shows its server Name and a fallback
        // tab, titled "", gets the name set below.
        String title = adapter.getPageTitle(position).toString();

        // Only positions 0 to 3 have icons, so adding a fifth alias needs a new case here or tab
        // creation throws.
        switch (position) {
            case 0:
                icon.setImageDrawable(res.getDrawable(R.drawable.check_main_icon1));
                if (TextUtils.isEmpty(title)) {
                    title = "首页";
                }
                break;
            case 1:
                icon.setImageDrawable(res.getDrawable(R.drawable.check_main_icon2));
                if (TextUtils.isEmpty(title)) {
                    title = "服务";
                }
                break;
            case 2:
                icon.setImageDrawable(res.getDrawable(R.drawable.check_main_icon3));
                if (TextUtils.isEmpty(title)) {
                    title = "教育头条";
                }
                break;
            case 3:
                icon.setImageDrawable(res.getDrawable(R.drawable.check_main_icon5));
                if (TextUtils.isEmpty(title)) {
                    title = "推荐";
                }
                break;
            default:
                throw new IllegalStateException("Invalid position: " + position);
        }

        text.setText(title);
        return tab;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult gives null for request codes that are not a scan, so other results
        // go only to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {

            if (result.getContents() != null) {
                Log.e("-----二维码", result.getContents());
                // Scan text containing this host opens ScanPcLoginActivity with the full text as
                // "address"; other text is toasted, and a cancelled scan has null contents and
                // does nothing.
                if (result.getContents().contains("login.portal.example")) {
                    Intent theIntent = new Intent(this, ScanPcLoginActivity.class);
                    theIntent.putExtra("address", result.getContents());
                    startActivity(theIntent);
                } else {
                    App.getInstance().toast(result.getContents());
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be in place before the findViewById calls below.
        initActivity(savedInstanceState, R.layout.activity_main);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.smarttab);

        // This order fixes tab positions 0 to 3, which the icons and default titles in
        // createTabView follow.
        fragmentClasses.add(FragmentHome.class);
        fragmentClasses.add(FragmentService.class);
        fragmentClasses.add(FragmentNews.class);
        fragmentClasses.add(FragmentRecommend.class);

        tabAliases.add("0001");
        tabAliases.add("0002");
        tabAliases.add("0003");
        tabAliases.add("0005");

        new AppUtils().checkNewVersion(this);

        // Without "tabs", appTabs stays null and every slot uses its default fragment.
        if (getIntent().hasExtra("tabs")) {
            appTabs = (AppTabsResponse) getIntent().getSerializableExtra("tabs");
        }

        setupTabs();
    }
}
