// Stand-in for channellib's ChannelDataHelepr (com.trs.channellib, the app's fork, names as it spells them):
// keeps the user's picked channels and their order on the device and edits them in a pop-up.
package com.trs.channellib.channel.channel.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.trs.channellib.channel.channel.ChannelEntity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelDataHelepr<T extends ChannelEntity.ChannelEntityCreater> {

    public interface ChannelDataRefreshListenter {
        /** A channel was tapped; index is its position in the list last given to getShowChannels. */
        void onChannelSeleted(boolean isLongClick, int index);

        /** The editor closed after the user's picks changed. */
        void updateData();
    }

    private static final String PREFS = "channellib_channels";
    private static final String KEY_MINE = "mine";
    private static final String KEY_OTHERS = "others";
    private static final int COLUMNS = 4;

    private final Context context;
    private final ChannelDataRefreshListenter listener;
    private final View anchor;
    private final SharedPreferences prefs;
    /** Ids of the user's picks in their order, and of the other channels. */
    private final List<String> mine;
    private final List<String> others;
    /** The channels of the list last given, in its order. */
    private final List<ChannelEntity> all = new ArrayList<>();
    private PopupWindow popup;
    /** The pop-up's one content view: a showing pop-up takes no new one, so fill() redraws inside it. */
    private ScrollView scroll;
    private boolean editing;
    private boolean changed;

    public ChannelDataHelepr(Context context, ChannelDataRefreshListenter listener, View anchor) {
        this.context = context;
        this.listener = listener;
        this.anchor = anchor;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mine = load(KEY_MINE);
        others = load(KEY_OTHERS);
    }

    /**
     * The user's picks among channels, in the user's order. A channel not seen before joins the picks when
     * isInit and it is subscribed, else the others; a fixed channel is always a pick.
     */
    public List<T> getShowChannels(List<T> channels, boolean isInit) {
        all.clear();
        Map<String, T> byId = new LinkedHashMap<>();
        for (T channel : channels) {
            ChannelEntity entity = channel.createChannelEntity();
            String id = entity.getChannelId();
            all.add(entity);
            byId.put(id, channel);
            if (entity.isFixed() && !mine.contains(id)) {
                others.remove(id);
                mine.add(id);
            } else if (!mine.contains(id) && !others.contains(id)) {
                (isInit && entity.getIsSubscible() == 1 ? mine : others).add(id);
            }
        }
        save();
        List<T> shown = new ArrayList<>();
        for (String id : mine) {
            if (byId.containsKey(id)) shown.add(byId.get(id));
        }
        return shown;
    }

    /** The user's picks, as ChannelEntity, in the user's order. */
    public List getMyChannel() {
        return entitiesOf(mine);
    }

    /** Opens the editor under the anchor; it calls updateData when it closes after a change. */
    public void showPop() {
        editing = false;
        changed = false;
        popup = new PopupWindow(context);
        popup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (changed) {
                    changed = false;
                    save();
                    listener.updateData();
                }
            }
        });
        scroll = new ScrollView(context);
        popup.setContentView(scroll);
        fill();
        popup.showAsDropDown(anchor);
    }

    private void fill() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(12);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = text("我的频道", 16, Color.BLACK);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        TextView edit = text(editing ? "完成" : "编辑", 15, 0xFF1E88E5);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editing = !editing;
                fill();
            }
        });
        bar.addView(edit);
        TextView close = text("关闭", 15, 0xFF1E88E5);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        bar.addView(close);
        root.addView(bar);
        root.addView(text(editing ? "点击移除频道" : "点击进入频道", 12, Color.GRAY));
        addGrid(root, entitiesOf(mine), true);
        root.addView(text("更多频道", 16, Color.BLACK));
        root.addView(text("点击添加频道", 12, Color.GRAY));
        addGrid(root, entitiesOf(others), false);

        scroll.removeAllViews();
        scroll.addView(root);
    }

    private void addGrid(LinearLayout parent, List<ChannelEntity> channels, final boolean isMine) {
        LinearLayout row = null;
        for (int i = 0; i < channels.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setWeightSum(COLUMNS);
                parent.addView(row);
            }
            final ChannelEntity channel = channels.get(i);
            // A fixed pick cannot be removed, so it is greyed.
            TextView cell = text(channel.getName(), 14, isMine && channel.isFixed() ? Color.GRAY : 0xFF333333);
            cell.setGravity(Gravity.CENTER);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(0xFFF2F2F2);
            shape.setCornerRadius(dp(4));
            cell.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(36), 1);
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(channel, isMine);
                }
            });
            row.addView(cell, lp);
        }
    }

    private void onCellClick(ChannelEntity channel, boolean isMine) {
        String id = channel.getChannelId();
        if (isMine && !editing) {
            popup.dismiss();
            listener.onChannelSeleted(false, indexOf(id));
            return;
        }
        if (isMine) {
            if (channel.isFixed()) return;
            mine.remove(id);
            others.add(id);
        } else {
            others.remove(id);
            mine.add(id);
        }
        changed = true;
        fill();
    }

    private int indexOf(String id) {
        for (int i = 0; i < all.size(); i++) {
            if (TextUtils.equals(id, all.get(i).getChannelId())) return i;
        }
        return -1;
    }

    /** The channels of the list last given whose ids are in ids, in the order of ids. */
    private List<ChannelEntity> entitiesOf(List<String> ids) {
        List<ChannelEntity> result = new ArrayList<>();
        for (String id : ids) {
            int index = indexOf(id);
            if (index >= 0) result.add(all.get(index));
        }
        return result;
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setPadding(dp(6), dp(8), dp(6), dp(8));
        return view;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    private List<String> load(String key) {
        List<String> ids = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) ids.add(array.getString(i));
        } catch (JSONException e) {
            ids.clear();
        }
        return ids;
    }

    private void save() {
        prefs.edit().putString(KEY_MINE, new JSONArray(mine).toString())
                .putString(KEY_OTHERS, new JSONArray(others).toString()).apply();
    }
}
