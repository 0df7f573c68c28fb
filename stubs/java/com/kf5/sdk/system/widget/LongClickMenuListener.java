/*
 * Stand-in for the customer-service SDK's LongClickMenuListener: a long press shows a popup menu
 * of the provider's items at the anchor view and hands the picked item back to the provider.
 */
package com.kf5.sdk.system.widget;

import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

public class LongClickMenuListener<T> implements View.OnLongClickListener {

    private final View anchor;
    private final MenuProvider<T> provider;

    public LongClickMenuListener(View anchor, MenuProvider<T> provider) {
        this.anchor = anchor;
        this.provider = provider;
    }

    @Override
    public boolean onLongClick(View view) {
        final List<T> items = provider.getListData();
        if (items == null || items.isEmpty()) {
            return false;
        }
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        for (int i = 0; i < items.size(); i++) {
            popupMenu.getMenu().add(0, i, i, String.valueOf(items.get(i)));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem item) {
                provider.onItemClick(items.get(item.getItemId()));
                return true;
            }
        });
        popupMenu.show();
        return true;
    }

    public interface MenuProvider<T> {
        List<T> getListData();

        void onItemClick(T item);
    }

    /**
     * A menu entry shown by its text.
     */
    public static class MenuItem {
        private final String content;

        public MenuItem(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
