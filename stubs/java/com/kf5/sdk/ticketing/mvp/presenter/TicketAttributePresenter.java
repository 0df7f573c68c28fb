/*
 * Stand-in for the customer-service SDK's TicketAttributePresenter: loads the fields of the
 * view's ticket from the help desk.
 */
package com.kf5.sdk.ticketing.mvp.presenter;

import android.support.v4.util.ArrayMap;

import com.kf5.sdk.system.entity.Result;
import com.kf5.sdk.system.mvp.presenter.BasePresenter;
import com.kf5.sdk.system.mvp.usecase.UseCase;
import com.kf5.sdk.ticket.entity.UserField;
import com.kf5.sdk.ticket.mvp.usecase.TicketAttributeCase;
import com.kf5.sdk.ticketing.mvp.view.TicketAttributeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TicketAttributePresenter extends BasePresenter<TicketAttributeView> {

    private final TicketAttributeCase useCase;

    public TicketAttributePresenter(TicketAttributeCase useCase) {
        this.useCase = useCase;
    }

    public void getTicketAttribute() {
        checkViewAttached();
        getMvpView().showLoading("");
        Map<String, String> map = new ArrayMap<>();
        map.put("ticket_id", String.valueOf(getMvpView().getTicketId()));
        useCase.setRequestValues(new TicketAttributeCase.AttributeRequest(map));
        useCase.setUseCaseCallBack(new UseCase.UseCaseCallback<TicketAttributeCase.AttributeResponse>() {
            @Override
            public void onSuccess(TicketAttributeCase.AttributeResponse response) {
                if (isViewAttached()) {
                    getMvpView().hideLoading();
                    try {
                        Result<UserField[]> result = Result.fromJson(response.json, UserField[].class);
                        if (result == null) return;
                        if (result.getCode() == 0) {
                            List<UserField> fields = result.getData() != null
                                    ? Arrays.asList(result.getData()) : new ArrayList<UserField>();
                            getMvpView().onLoadTicketAttribute(fields);
                        } else {
                            getMvpView().showError(result.getCode(), result.getMessage());
                        }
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
