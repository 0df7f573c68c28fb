/*
 * Displays a ticket's user fields in a list. initView creates an empty list and its adapter and
 * wires them into a refresh layout with refresh and load-more turned off. Once the loader hands
 * over the presenter, onLoadFinished asks it for the attributes. onLoadTicketAttribute then
 * appends the returned fields and redraws the list on the UI thread.
 */
package com.kf5.sdk.ticket.ui;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.widget.ListView;

import com.kf5.sdk.R;
import com.kf5.sdk.core.base.BaseActivity;
import com.kf5.sdk.feedback.adapter.UserFieldAdapter;
import com.kf5.sdk.ticketing.mvp.presenter.TicketAttributePresenter;
import com.kf5.sdk.ticketing.mvp.view.TicketAttributeView;
import com.kf5.sdk.system.entity.RefreshLayoutConfig;
import com.kf5.sdk.system.entity.TitleBarProperty;
import com.kf5.sdk.system.mvp.presenter.PresenterFactory;
import com.kf5.sdk.system.mvp.presenter.PresenterLoader;
import com.kf5.sdk.ticket.entity.UserField;
import com.kf5.sdk.ticket.mvp.usecase.TicketUseCaseProvider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class OrderAttributeActivity extends BaseActivity<TicketAttributePresenter, TicketAttributeView> implements TicketAttributeView {

    /**
     * Backs attributeAdapter; fields are appended to this same instance, so the adapter shows them
     * after notifyDataSetChanged.
     */
    private List<UserField> userFields;
    private UserFieldAdapter attributeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.kf5_layout_refresh_listview;
    }

    @Override
    protected TitleBarProperty createTitleBarProperty() {
        return new TitleBarProperty.Builder()
                .setTitleContent(getString(R.string.kf5_message_detail))
                .setRightViewVisible(false)
                .build();
    }

    @Override
    protected void initView() {
        super.initView();
        // The list must exist before the adapter is built below, because the adapter is handed
        // this exact instance.
        userFields = new ArrayList<>();
        // Pull-to-refresh and load-more are both disabled, so the list is filled only by the
        // request made when the presenter arrives.
        RefreshLayoutConfig.start()
                .with(this)
                .withListView((ListView) findViewById(R.id.kf5_listView))
                .listViewDivider(getResources().getDrawable(R.drawable.kf5_divider_inset_left_16))
                .listViewDividerHeight(1)
                .withRefreshLayout((RefreshLayout) findViewById(R.id.kf5_refreshLayout))
                .refreshLayoutEnableRefreshAndLoadMore(false, false)
                .commitWithSetAdapter(attributeAdapter = new UserFieldAdapter(context, userFields));
    }

    @Override
    public int getTicketId() {
        // Reads the ticket id passed in the launching intent, giving 0 when there is no "id"
        // extra.
        return getIntent().getIntExtra("id", 0);
    }

    @Override
    public Loader<TicketAttributePresenter> onCreateLoader(int id, Bundle args) {
        // The loader builds the presenter from the ticket-attribute use case and delivers it to
        // onLoadFinished.
        return new PresenterLoader<>(this, new PresenterFactory<TicketAttributePresenter>() {
            @Override
            public TicketAttributePresenter create() {
                return new TicketAttributePresenter(TicketUseCaseProvider.provideTicketAttributeCase());
            }
        });

    }

    @Override
    public void onLoadFinished(Loader<TicketAttributePresenter> loader, TicketAttributePresenter data) {
        super.onLoadFinished(loader, data);
        // The request is made only here, after the loader has delivered the presenter, so
        // presenter is set when getTicketAttribute runs.
        loading = true;
        presenter.getTicketAttribute();
    }

    @Override
    public void onLoadTicketAttribute(final List<UserField> list) {
        // The list and adapter are changed inside runOnUiThread so the view updates on the main
        // thread; the TimerTask serves only as a Runnable and is never scheduled.
        runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                userFields.addAll(list);
                attributeAdapter.notifyDataSetChanged();
            }
        });
    }
}
