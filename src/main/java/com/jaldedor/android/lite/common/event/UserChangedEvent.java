package com.jaldedor.android.lite.common.event;

/**
 * Posted on EventBus when the logged-in user differs from the one before.
 */
public class UserChangedEvent {

    private final String userId;

    public UserChangedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
