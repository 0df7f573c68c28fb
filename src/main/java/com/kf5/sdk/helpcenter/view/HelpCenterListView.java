/*
 * View contract for paged help-center lists, plus a static helper that sends server code 0 to
 * onLoadHelpCenterList and any other code to showError.
 */
package com.kf5.sdk.helpcenter.view;

import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.kf5.sdk.system.mvp.view.MvpView;

import java.util.List;
import java.util.Map;

public interface HelpCenterListView extends MvpView {
    void onLoadHelpCenterList(int nextPage, List<HelpCenterItem> data);

    Map<String, String> getCustomMap();

    class HelpCenterDataHelper {
        /**
         * On a non-zero code, nextPage and showList are ignored and only code and msg reach the
         * view.
         */
        public static void dealHelpCenterData(int code, String msg, int nextPage, List<HelpCenterItem> showList, HelpCenterListView view) {
            if (code == 0) {
                view.onLoadHelpCenterList(nextPage, showList);
            } else {
                view.showError(code, msg);
            }
        }
    }
}
