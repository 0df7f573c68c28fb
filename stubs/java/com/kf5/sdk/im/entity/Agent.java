package com.kf5.sdk.im.entity;

/**
 * Stand-in for the customer-service SDK's agent as the chat keeps it: id, name and photo URL.
 */
public class Agent {
    private final int id;
    private final String name;
    private final String photo;

    public Agent(int id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }
}
