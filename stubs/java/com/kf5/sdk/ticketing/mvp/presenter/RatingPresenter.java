/*
 * Stand-in for the customer-service SDK's RatingPresenter: sends a ticket's rating to the help
 * desk and tells the view the reply's code and message.
 */
package com.kf5.sdk.ticketing.mvp.presenter;

import com.kf5.sdk.system.entity.Result;
import com.kf5.sdk.system.mvp.presenter.BasePresenter;
import com.kf5.sdk.system.mvp.usecase.UseCase;
import com.kf5.sdk.ticket.mvp.usecase.RatingCase;
import com.kf5.sdk.ticketing.mvp.view.RatingView;

import java.util.Map;

public class RatingPresenter extends BasePresenter<RatingView> {

    private final RatingCase useCase;

    public RatingPresenter(RatingCase useCase) {
        this.useCase = useCase;
    }

    /**
     * The parameters are "content", "ticket_id" and "rating".
     */
    public void rating(Map<String, String> params) {
        checkViewAttached();
        getMvpView().showLoading("");
        useCase.setRequestValues(new RatingCase.RatingRequest(params));
        useCase.setUseCaseCallBack(new UseCase.UseCaseCallback<RatingCase.RatingResponse>() {
            @Override
            public void onSuccess(RatingCase.RatingResponse response) {
                if (isViewAttached()) {
                    getMvpView().hideLoading();
                    try {
                        Result<Object> result = Result.fromJson(response.json, Object.class);
                        if (result == null) return;
                        getMvpView().onLoadRatingData(result.getCode(), result.getMessage());
                    } catch (Exception e) {
                        getMvpView().showError(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (isViewAttached()) {
                    getMvpView().hideLoading();
                    getMvpView().showError(-1, error);
                }
            }
        });
        useCase.run();
    }
}
