package cn.belreren.eds.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

/**
 * Holds subscriptions so they can be ended together. Each activity creates its own; the shared
 * one collects every BaseSubscriber.
 */
public class SubscriptionUtils {
    private static SubscriptionUtils instance;

    private final List<Subscription> subscriptions = new ArrayList<>();

    public static SubscriptionUtils create() {
        return new SubscriptionUtils();
    }

    public static synchronized SubscriptionUtils getInstance() {
        if (instance == null) {
            instance = new SubscriptionUtils();
        }
        return instance;
    }

    public synchronized void register(Subscription subscription) {
        Iterator<Subscription> it = subscriptions.iterator();
        while (it.hasNext()) {
            if (it.next().isUnsubscribed()) {
                it.remove();
            }
        }
        subscriptions.add(subscription);
    }

    /**
     * Whether any subscription held here is still running.
     */
    public synchronized boolean isActive() {
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                return true;
            }
        }
        return false;
    }

    public synchronized void release() {
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }
}
