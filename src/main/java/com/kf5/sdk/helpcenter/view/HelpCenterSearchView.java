package com.kf5.sdk.helpcenter.view;

/**
 * helpcenter常用接口View
 */
public interface HelpCenterSearchView extends HelpCenterListView {

    /**
     * 关键字
     */
    String getSearchKey();

    /**
     * id
     */
    int getItemId();
}
