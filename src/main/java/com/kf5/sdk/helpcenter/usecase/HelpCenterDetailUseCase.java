/*
 * Connects the detail repository to the use-case callback. executeUseCase passes the request
 * parameters to getPostDetail. It wraps the raw JSON reply in a DetailResponse, or forwards the
 * error text to onError.
 */
package com.kf5.sdk.helpcenter.usecase;

import com.kf5.sdk.helpcenter.mvp.model.repository.HelpCenterDetailRepository;
import com.kf5.sdk.system.http.RequestCallback;
import com.kf5.sdk.system.mvp.usecase.UseCase;

import java.util.Map;

public class HelpCenterDetailUseCase extends UseCase<HelpCenterDetailUseCase.DetailRequest, HelpCenterDetailUseCase.DetailResponse> {
    private HelpCenterDetailRepository repository;

    public HelpCenterDetailUseCase(HelpCenterDetailRepository detailRepository) {
        this.repository = detailRepository;
    }

    @Override
    public void executeUseCase(DetailRequest requestValues) {
        // getUseCaseCallback is read only when the reply arrives, so the callback set at that
        // moment receives it.
        repository.getPostDetail(requestValues.params, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                getUseCaseCallback().onSuccess(new DetailResponse(result));
            }

            @Override
            public void onFailure(String error) {
                getUseCaseCallback().onError(error);
            }
        });
    }

    /**
     * Carries the unparsed JSON text. The presenter does the parsing.
     */
    public static final class DetailResponse implements ResponseValue {
        public final String json;

        public DetailResponse(String json) {
            this.json = json;
        }

        public String getResult() {
            return json;
        }

    }

    public static class DetailRequest implements RequestValues {
        /**
         * The map is kept by reference as the request's parameters.
         */
        public final Map<String, String> params;

        public DetailRequest(Map<String, String> params) {
            this.params = params;
        }
    }
}
