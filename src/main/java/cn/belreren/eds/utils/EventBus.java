package cn.belreren.eds.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's own process-wide bus: post hands an event to every registered Listener, in the order
 * they registered. A listener may unregister while it handles an event.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return instance;
    }

    public void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void post(Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
