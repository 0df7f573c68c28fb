/*
 * Stand-in for the customer-service SDK's HelpCenterModelProvider: the help-center repositories.
 */
package com.kf5.sdk.helpcenter.mvp.model;

import com.kf5.sdk.helpcenter.mvp.model.repository.HelpCenterDetailRepository;
import com.kf5.sdk.helpcenter.mvp.model.repository.HelpCenterListRepository;

public class HelpCenterModelProvider {

    public static HelpCenterListRepository provideHelpCenterModel() {
        return new HelpCenterListRepository();
    }

    public static HelpCenterDetailRepository provideHelpCenterDetailModel() {
        return new HelpCenterDetailRepository();
    }
}
