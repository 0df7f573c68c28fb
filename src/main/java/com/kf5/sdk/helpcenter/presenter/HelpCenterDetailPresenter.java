/*
 * Fetches one help-center post for an attached PostDetailView. getPostDetail builds a request
 * holding the post id from the view, sets a callback on the use case, and then runs it. The
 * callback parses the JSON reply into a HelpCenterDetail. Code 0 with a non-null post goes to
 * onLoadResult, any other code goes to showError, and a thrown parse exception is reported with
 * code -1. Both callbacks do nothing once the view is no longer attached.
 */
package com.kf5.sdk.helpcenter.presenter;

import android.support.v4.util.ArrayMap;

import com.kf5.sdk.helpcenter.entity.HelpCenterDetail;
import com.kf5.sdk.helpcenter.usecase.HelpCenterDetailUseCase;
import com.kf5.sdk.helpcenter.view.PostDetailView;
import com.kf5.sdk.system.entity.Result;
import com.kf5.sdk.system.mvp.presenter.BasePresenter;
import com.kf5.sdk.system.mvp.usecase.UseCase;

import java.util.Map;

public class HelpCenterDetailPresenter extends BasePresenter<PostDetailView> implements PostDetailContract {
    /**
     * The use case holds a request and a callback. Each getPostDetail call sets both before
     * calling run.
     */
    private HelpCenterDetailUseCase detailUseCase;

    public HelpCenterDetailPresenter(HelpCenterDetailUseCase useCase) {
        this.detailUseCase = useCase;
    }

    @Override
    public void getPostDetail() {
        checkViewAttached();
        getMvpView().showLoading("");
        Map<String, String> map = new ArrayMap<>();
        // The id is sent as a string under post_id, so post id 42 becomes "42".
        map.put("post_id", String.valueOf(getMvpView().getPostId()));
        HelpCenterDetailUseCase.DetailRequest request = new HelpCenterDetailUseCase.DetailRequest(map);
        detailUseCase.setRequestValues(request);
        detailUseCase.setUseCaseCallBack(new UseCase.UseCaseCallback<HelpCenterDetailUseCase.DetailResponse>() {
            @Override
            public void onSuccess(HelpCenterDetailUseCase.DetailResponse response) {
                // The request may finish after the view has detached, so the reply is dropped in
                // that case.
                if (isViewAttached()) {
                    getMvpView().hideLoading();
                    try {
                        Result result = Result.fromJson(response.json, HelpCenterDetail.class);
                        // A null parse result returns quietly, so the view gets hideLoading but
                        // neither a result nor an error.
                        if (result == null) return;
                        int code = result.getCode();
                        if (code == 0) {
                            // Code 0 with null data or a null post also ends with no result or
                            // error sent to the view.
                            if (result.getData() != null && ((HelpCenterDetail) result.getData()).getPost() != null) {
                                getMvpView().onLoadResult(((HelpCenterDetail) result.getData()).getPost());
                            }
                        } else {
                            getMvpView().showError(code, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // -1 marks local failures, both here and in onError, as distinct from the
                        // server codes passed on above.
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

        // run comes last because executeUseCase reads the request values, and the callback must
        // already be set before it does.
        detailUseCase.run();
    }
}
