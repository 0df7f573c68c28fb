/*
 * Stand-in for the customer-service SDK's HelpCenterListContract: what the help-center list
 * presenter does.
 */
package com.kf5.sdk.helpcenter.presenter;

import com.kf5.sdk.helpcenter.entity.HelpCenterRequestType;

public interface HelpCenterListContract {

    void getCommonDataList(HelpCenterRequestType type);

    void searchDocument(HelpCenterRequestType type);
}
