/*
 * Wraps a source Observable behind TinkerLaucherApplication.isActivityVisible(), read once when
 * each wrapper is built because Observable.just captures the value at call time. whenVisibleThen
 * drops the source when that value is false; whenVisible and whenVisibleOnce never consult it, and
 * whenVisibleOnce lets only one wrapped source per VisibilityFilter run at a time. Every wrapper
 * delivers results on the main thread.
 */
package cn.belreren.eds.net.rx;

import cn.belreren.eds.sys.TinkerLaucherApplication;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * VisibilityFilter
 */

public class VisibilityFilter<T> {
    /**
     * True while no whenVisibleOnce source is running; the first subscribed wrapper clears it and
     * ResetOnCall sets it again when that source terminates.
     */
    private final AtomicBoolean emitPending = new AtomicBoolean(true);

    /**
     * The inner subscribeOn(mainThread) takes precedence over the outer io one, so action runs on
     * the main thread at subscription. A false value yields an empty Observable that completes
     * without items, so the caller's onCompleted still runs.
     */
    public <T> Observable<T> whenVisibleThen(final Observable<T> source,Action0 action){
        return Observable.just(TinkerLaucherApplication.isActivityVisible())
                .doOnSubscribe(action)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Boolean, Observable<T>>() {
                    @Override
                    public Observable<T> call(Boolean aBoolean) {
                        return filterVisible(aBoolean);
                    }

                    public Observable<T> filterVisible(Boolean value){
                        return value?source: Observable.empty();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes to the source whatever the visibility value, with subscription on the io
     * scheduler and delivery on the main thread.
     */
    public <T> Observable<T> whenVisible(final Observable<T> observable){
        return Observable.just(TinkerLaucherApplication.isActivityVisible())
                .flatMap(new Func1<Boolean, Observable<T>>() {
                    @Override
                    public Observable<T> call(Boolean aBoolean) {
                        return filterVisible(aBoolean);
                    }

                    public Observable<T> filterVisible(Boolean value){
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Example: the first subscription flips the flag from true to false and runs its source; a
     * second one made before that source ends finds false and completes empty; once the first
     * terminates, the next subscription runs again.
     */
    public <T> Observable<T> whenVisibleOnce(final Observable<T> observable) {
        return Observable.just(TinkerLaucherApplication.isActivityVisible())
                .flatMap(new Func1<Boolean, Observable<T>>() {
                    @Override
                    public Observable<T> call(Boolean aBoolean) {
                        return filterVisible(aBoolean);
                    }

                    public Observable<T> filterVisible(Boolean value){
                        Observable<T> returnValue;
                        // One request goes out at a time; only that one sets the flag back when it ends.
                        if (emitPending.compareAndSet(true, false)){
                            // doAfterTerminate runs after onCompleted or onError, so both outcomes
                            // reopen the gate; an unsubscribe before either one does not.
                            returnValue = observable.doAfterTerminate(new ResetOnCall());
                        }else{
                            returnValue = Observable.empty();
                        }
                        return returnValue;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Sets the flag back to true so the next whenVisibleOnce subscription can run its source.
     */
    private class ResetOnCall implements Action0 {
        @Override
        public synchronized void call(){
            emitPending.set(true);
        }
    }
}
