/*
 * Immutable event flag telling whether the match questions were answered, fixed at construction.
 */
package com.app.event;

public class MatchQaAnsweredEvent {

    private final boolean answered;

    public MatchQaAnsweredEvent(boolean answered) {
        this.answered = answered;
    }

    public boolean isAnswered() {
        return answered;
    }
}
