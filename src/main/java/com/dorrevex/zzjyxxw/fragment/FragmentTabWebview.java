/*
 * Shows one app tab as an embedded web page under the tab's name. initData reads the tab
 * description passed in the arguments under "data", opens its Url in an AgentWeb placed inside
 * rlAgentWebview, and sets the title from its Name. onDestroyView ends the web view's life cycle
 * again. The title head shows the logged-in user's avatar on resume and opens the user center when
 * tapped.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.activity_user.UserCenterActivity;
import com.dorrevex.zzjyxxw.base.BaseFragment;
import com.dorrevex.zzjyxxw.util.GlideUtils;
import com.dorrevex.zzjyxxw.responsebean.AppTabsResponse;
import com.dorrevex.zzjyxxw.view.CircularImage;

public class FragmentTabWebview extends BaseFragment {
    @BindView(R.id.title_head)
    CircularImage titleHead;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.rl_agent_webview)
    RelativeLayout rlAgentWebview;

    /**
     * Stays null when the tab has no Url, which onDestroyView checks before destroying it.
     */
    protected AgentWeb agentWeb;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_webview;
    }

    @Override
    protected void initData() {
        // The arguments must hold this entry; without it data is null and the next line throws.
        AppTabsResponse.DataBean.ListBean data = (AppTabsResponse.DataBean.ListBean) getArguments().getSerializable("data");
        String url = data.Url;
        if (url != null) {
            // The page fills rlAgentWebview.
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(rlAgentWebview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(url);
        }
        setTitle(data.Name);
    }


    @Override
    public void onDestroyView() {
        // Ends the web view's life cycle together with the fragment's view, before the base class
        // handles the destroy.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (App.getInstance().isLogin()) {
            GlideUtils.glide(App.getInstance().getLoginInfo().HeadImg, titleHead,R.mipmap.head_round);
        }
    }

    @OnClick(R.id.title_head)
    public void onViewClicked() {
        getActivity().startActivity(new Intent(context, UserCenterActivity.class));
    }
}
