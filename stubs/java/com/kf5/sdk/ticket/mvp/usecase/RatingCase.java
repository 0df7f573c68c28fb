/*
 * Stand-in for the customer-service SDK's use case of the rating of a ticket: sends the parameters and hands
 * back the reply's body unparsed.
 */
package com.kf5.sdk.ticket.mvp.usecase;

import com.kf5.sdk.system.http.RequestCallback;
import com.kf5.sdk.system.mvp.usecase.UseCase;
import com.kf5.sdk.ticket.mvp.model.repository.TicketRepository;

import java.util.Map;

public class RatingCase extends UseCase<RatingCase.RatingRequest, RatingCase.RatingResponse> {

    private final TicketRepository repository;

    public RatingCase(TicketRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RatingRequest requestValues) {
        repository.rating(requestValues.params, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                getUseCaseCallback().onSuccess(new RatingResponse(result));
            }

            @Override
            public void onFailure(String error) {
                getUseCaseCallback().onError(error);
            }
        });
    }

    public static class RatingRequest implements RequestValues {
        public final Map<String, String> params;

        public RatingRequest(Map<String, String> params) {
            this.params = params;
        }
    }

    public static class RatingResponse implements ResponseValue {
        public final String json;

        public RatingResponse(String json) {
            this.json = json;
        }
    }
}
