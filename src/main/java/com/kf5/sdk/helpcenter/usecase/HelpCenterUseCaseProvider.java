/*
 * Builds the help-center use cases with repositories from HelpCenterModelProvider. Each call
 * returns a newly created use case.
 */
package com.kf5.sdk.helpcenter.usecase;

import com.kf5.sdk.helpcenter.mvp.model.HelpCenterModelProvider;

public class HelpCenterUseCaseProvider {

    public static HelpCenterListUseCase provideHelpCenterCase() {
        return new HelpCenterListUseCase(HelpCenterModelProvider.provideHelpCenterModel());
    }

	public static HelpCenterDetailUseCase provideHelpCenterDetailCase() {
		return new HelpCenterDetailUseCase(HelpCenterModelProvider.provideHelpCenterDetailModel());
	}
}
