/*
 * Stand-in for the customer-service SDK's use case of a ticket's fields: sends the parameters and hands
 * back the reply's body unparsed.
 */
package com.kf5.sdk.ticket.mvp.usecase;

import com.kf5.sdk.system.http.RequestCallback;
import com.kf5.sdk.system.mvp.usecase.UseCase;
import com.kf5.sdk.ticket.mvp.model.repository.TicketRepository;

import java.util.Map;

public class TicketAttributeCase extends UseCase<TicketAttributeCase.AttributeRequest, TicketAttributeCase.AttributeResponse> {

    private final TicketRepository repository;

    public TicketAttributeCase(TicketRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(AttributeRequest requestValues) {
        repository.getTicketAttribute(requestValues.params, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                getUseCaseCallback().onSuccess(new AttributeResponse(result));
            }

            @Override
            public void onFailure(String error) {
                getUseCaseCallback().onError(error);
            }
        });
    }

    public static class AttributeRequest implements RequestValues {
        public final Map<String, String> params;

        public AttributeRequest(Map<String, String> params) {
            this.params = params;
        }
    }

    public static class AttributeResponse implements ResponseValue {
        public final String json;

        public AttributeResponse(String json) {
            this.json = json;
        }
    }
}
