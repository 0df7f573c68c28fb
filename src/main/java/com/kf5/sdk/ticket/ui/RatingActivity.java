/*
 * Shows a single-choice list of rating labels and a comment box for one ticket, then submits the
 * chosen rating through the presenter. initData reads the ticket id, any earlier rating and
 * comment, and the number of levels from the intent. It builds the check items and preselects the
 * matching label. Taps update the selection and the rating field, and the title bar's submit
 * button sends the comment, ticket id and rating. On a zero result code the activity broadcasts
 * the new rating and closes.
 */
package com.kf5.sdk.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.kf5.sdk.R;
import com.kf5.sdk.core.base.BaseActivity;
import com.kf5.sdk.feedback.adapter.CheckItemAdapter;
import com.kf5.sdk.ticketing.mvp.presenter.RatingPresenter;
import com.kf5.sdk.ticketing.mvp.view.RatingView;
import com.kf5.sdk.system.entity.TitleBarProperty;
import com.kf5.sdk.system.mvp.presenter.PresenterFactory;
import com.kf5.sdk.system.mvp.presenter.PresenterLoader;
import com.kf5.sdk.ticket.entity.CheckItem;
import com.kf5.sdk.ticket.mvp.usecase.TicketUseCaseProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 评价页面
 */
public class RatingActivity extends BaseActivity<RatingPresenter, RatingView> implements RatingView {
    private int ticketId;
    private CheckItemAdapter ratingAdapter;
    private EditText commentEdit;
    private ListView ratingListView;
    private List<CheckItem> checkItems;
    /**
     * Rating sent to the server: one plus the index of the chosen label in the five-level array,
     * so it runs from 1 to 5; it is 0 when the intent supplies none and nothing has been tapped.
     */
    private int rating;

    @Override
    protected int getLayoutId() {
        return R.layout.kf5_activity_rating;
    }

    @Override
    protected TitleBarProperty createTitleBarProperty() {
        return new TitleBarProperty.Builder()
                .setTitleContent(getString(R.string.kf5_rate))
                .setRightViewVisible(true)
                .setRightViewClick(true)
                .setRightViewContent(getString(R.string.kf5_submit))
                .build();
    }

    @Override
    protected void initView() {
        super.initView();
        commentEdit = (EditText) findViewById(R.id.kf5_rating_comment);
        ratingListView = (ListView) findViewById(R.id.kf5_rating_lv);
        ratingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap enables submit, even a tap on the item that is already selected, which
                // otherwise changes nothing.
                if(!rightTextView.isEnabled()){
                    rightTextView.setEnabled(true);
                }
                CheckItem checkItem = checkItems.get(position);
                // Selection is single: every item is cleared before the tapped one is marked.
                if (!checkItem.isSelected()) {
                    for (CheckItem item : checkItems) {
                        item.setSelected(false);
                    }
                    checkItem.setSelected(true);
                    ratingAdapter.notifyDataSetChanged();
                    // The rating is always looked up in the five-level array, whatever level count
                    // is shown; for example, tapping the label at index 2 of that array gives
                    // rating 3.
                    String[] ratingStr5 = getResources().getStringArray(R.array.kf5_rating_status_count_5);
                    List<String> list5 = Arrays.asList(ratingStr5);
                    //选中项+1，对应实际真正的rating
                    rating = list5.indexOf(checkItem.getContent()) + 1;
                }
            }
        });
    }

    /**
     * 初始化数据，包括从intent中取得的数据
     */
    @Override
    protected void initData() {
        super.initData();
        final Intent intent = getIntent();
        final String content = intent.getStringExtra("rating_content");
        rating = intent.getIntExtra("rating", 0);
        int rateLevelCount = intent.getIntExtra("rate_level_count", 5);
        // Counts below 1 fall back to 5, and any count other than 2 or 3, such as 4, also ends up
        // using the five-level labels.
        if (rateLevelCount < 1) {
            rateLevelCount = 5;
        }
        // This check is against the range 1 to 5, regardless of rateLevelCount.
        if (rating < 1 || rating > 5) {
            //当前没有有效的评价状态时，提交按钮默认为失效状态
            rightTextView.setEnabled(false);
        }
        ticketId = intent.getIntExtra("id", 0);
        if (!TextUtils.isEmpty(content)) commentEdit.setText(content);
        checkItems = new ArrayList<>();
        List<String> ratingStrs;
        if (rateLevelCount == 2) {
            ratingStrs = Arrays.asList(getResources().getStringArray(R.array.kf5_rating_status_count_2));
        } else if (rateLevelCount == 3) {
            ratingStrs = Arrays.asList(getResources().getStringArray(R.array.kf5_rating_status_count_3));
        } else {
            ratingStrs = Arrays.asList(getResources().getStringArray(R.array.kf5_rating_status_count_5));
        }
        // The labels are shown in reverse of their array order; Collections.reverse only swaps
        // elements, which the fixed-size list from Arrays.asList supports.
        Collections.reverse(ratingStrs);//反转列表
        List<String> ratingStr5 = Arrays.asList(getResources().getStringArray(R.array.kf5_rating_status_count_5));
        for (int i = 0; i < ratingStrs.size(); i++) {
            String status = ratingStrs.get(i);
            // An incoming rating preselects the label whose five-level position plus one equals
            // it; for example, rating 4 matches the label at index 3 of the five-level array if
            // that label is among those shown.
            if (rating == ratingStr5.indexOf(status) + 1) {
                checkItems.add(new CheckItem(status, true));
            } else {
                checkItems.add(new CheckItem(status, false));
            }
        }
        ratingAdapter = new CheckItemAdapter(this, checkItems);
        ratingListView.setAdapter(ratingAdapter);
    }

    /**
     * 右侧按钮点击事件
     *
     * @param view 被点击的<code>View</code>
     */
    @Override
    public void onClick(View view) {
        // Only the title bar's right text view submits. The comment is sent as typed and may be
        // empty, and ticket_id is 0 if the intent had no id.
        if (view.getId() == R.id.kf5_right_text_view) {
            Map<String, String> params = new ArrayMap<>();
            params.put("content", commentEdit.getText().toString());
            params.put("ticket_id", String.valueOf(ticketId));
            params.put("rating", String.valueOf(rating));
            loading = true;
            presenter.rating(params);
        }
    }

    @Override
    public Loader<RatingPresenter> onCreateLoader(int id, Bundle args) {
        // The loader builds the presenter from the rating use case.
        return new PresenterLoader<>(this, new PresenterFactory<RatingPresenter>() {
            @Override
            public RatingPresenter create() {
                return new RatingPresenter(TicketUseCaseProvider.provideRatingCase());
            }
        });
    }


    @Override
    public void onLoadRatingData(final int code, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A zero code means success: the new rating and comment are broadcast, then the
                // screen finishes. The server message is shown in every case, including after
                // finish.
                if (code == 0) {
                    Intent intent = new Intent("com.kf5sdk.ticket.RATING_SUCCESS");
                    intent.putExtra("rating", rating);
                    intent.putExtra("rating_content", commentEdit.getText().toString());
                    sendBroadcast(intent);
                    finish();
                }
                showMessage(message);
            }
        });
    }
}
