package cn.belreren.eds.utils;

/**
 * Receives what is posted on the EventBus while registered.
 */
public interface Listener {
    void onEvent(Object event);
}
