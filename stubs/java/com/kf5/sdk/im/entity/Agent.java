package com.kf5.sdk.im.entity;

/**
 * Stand-in for the customer-service SDK's agent as the chat keeps it: id and photo URL.
 */
public class Agent {
    private final int id;
    private final String photo;

    public Agent(int id, String photo) {
        this.id = id;
        this.photo = photo;
    }

    public int getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }
}
