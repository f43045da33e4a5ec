/*
 * Routes register, unregister and post through one shared instance to the default EventBus, so
 * every caller reaches the same bus.
 */
package com.app.util;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus. A subscriber registered twice stays registered once.
 */
public class EventBusHelper {

    private static final EventBusHelper instance = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        // The check keeps a repeat register from reaching the bus.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
