/*
 * Stand-in for the customer-service SDK's TicketUseCaseProvider: the ticket use cases, each with
 * its repository.
 */
package com.kf5.sdk.ticket.mvp.usecase;

import com.kf5.sdk.ticket.mvp.model.repository.TicketRepository;

public class TicketUseCaseProvider {

    public static TicketAttributeCase provideTicketAttributeCase() {
        return new TicketAttributeCase(new TicketRepository());
    }

    public static RatingCase provideRatingCase() {
        return new RatingCase(new TicketRepository());
    }
}
