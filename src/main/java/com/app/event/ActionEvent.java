package com.app.event;

/**
 * An action asked of the open screens; 4 scrolls the nearby list to the top.
 */
public class ActionEvent {

    private final int action;

    public ActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
