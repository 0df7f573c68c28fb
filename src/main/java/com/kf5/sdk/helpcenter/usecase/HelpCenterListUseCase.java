/*
 * Sends a list request to one of four repository calls, chosen by the request type. Each reply
 * goes back to the use-case callback through a ListCallback, which wraps successful JSON in a
 * ListResponse and forwards failures as error text. Parsing the JSON is left to the caller.
 */
package com.kf5.sdk.helpcenter.usecase;

import com.kf5.sdk.helpcenter.entity.HelpCenterRequestType;
import com.kf5.sdk.helpcenter.mvp.model.repository.HelpCenterListRepository;
import com.kf5.sdk.system.http.RequestCallback;
import com.kf5.sdk.system.mvp.usecase.UseCase;

import java.util.Map;

public class HelpCenterListUseCase extends UseCase<HelpCenterListUseCase.ListRequest, HelpCenterListUseCase.ListResponse> {
    private HelpCenterListRepository repository;

    public HelpCenterListUseCase(HelpCenterListRepository listRepository) {
        this.repository = listRepository;
    }

    @Override
    public void executeUseCase(ListRequest requestValues) {
        // Each branch passes a fresh ListCallback. A null type makes the enum switch throw a
        // NullPointerException, and a type outside these four cases makes no request, so no
        // callback fires.
        switch (requestValues.type) {
            case CATEGORY:
                repository.getCategoriesList(requestValues.params, new ListCallback());
                break;
            case SEARCH:
                repository.searchDocument(requestValues.params, new ListCallback());
                break;
            case FORUM:
                repository.getForumByID(requestValues.params, new ListCallback());
                break;
            case POST:
                repository.getPostByID(requestValues.params, new ListCallback());
                break;
        }

    }

    public static final class ListResponse implements ResponseValue {
        public final String json;

        public ListResponse(String json) {
            this.json = json;
        }

        public String getResult() {
            return json;
        }

    }

    public static class ListRequest implements RequestValues {
        public final HelpCenterRequestType type;
        /**
         * params is private, but executeUseCase reads it directly, which Java allows between an
         * outer and a nested class.
         */
        private final Map<String, String> params;

        public ListRequest(HelpCenterRequestType type, Map<String, String> params) {
            this.type = type;
            this.params = params;
        }
    }

    /**
     * This is a non-static inner class so that it can reach the outer use case's
     * getUseCaseCallback when a reply comes in.
     */
    private class ListCallback implements RequestCallback {

        @Override
        public void onSuccess(String result) {
            getUseCaseCallback().onSuccess(new ListResponse(result));
        }

        @Override
        public void onFailure(String error) {
            getUseCaseCallback().onError(error);
        }
    }
}
