package cn.belreren.eds.utils;

/**
 * Where a design list row registers for the counts (likes, comments, shares) the design detail
 * screen posts on the EventBus when it closes.
 */
public class StatusUpdateBus {
    private static final StatusUpdateBus instance = new StatusUpdateBus();

    public static StatusUpdateBus getInstance() {
        return instance;
    }

    public void register(Listener listener) {
        EventBus.getInstance().register(listener);
    }

    public void unregister(Listener listener) {
        EventBus.getInstance().unregister(listener);
    }
}
