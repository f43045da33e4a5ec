/*
 * Immutable menu-closed flag; AAHLBaseActivity posts it with true whenever its head menu is
 * dismissed.
 */
package com.app.event;

public class MenuCloseEvent {

    private final boolean closed;

    public MenuCloseEvent(boolean closed) {
        this.closed = closed;
    }

    public boolean isClosed() {
        return closed;
    }
}
