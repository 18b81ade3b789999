package cn.belreren.eds.net.rx;

import cn.belreren.eds.sys.TinkerLaucherApplication;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * VisibilityFilter
 */

public class VisibilityFilter<T> {
    private boolean emitPending = true;

    public Observable<T> whenVisibleThen(final Observable<T> source,Action0 action){
        return Observable.just(TinkerLaucherApplication.isActivityVisible())
                .a(action)
                .b(AndroidSchedulers.mainThread())
                .a(new Func1<Boolean, Observable<T>>() {
                    @Override
                    public Observable<T> call(Boolean aBoolean) {
                        return filterVisible(aBoolean);
                    }

                    public Observable<T> filterVisible(Boolean value){
                        return value?source: Observable.b();
                    }
                })
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread());
    }

    public Observable<T> whenVisible(final Observable<T> observable){
        return Observable.just(TinkerLaucherApplication.isActivityVisible())
                .a(new Func1<Boolean, Observable<T>>() {
                    @Override
                    public Observable<T> call(Boolean aBoolean) {
                        return filterVisible(aBoolean);
                    }

                    public Observable<T> filterVisible(Boolean value){
                        return observable;
                    }
                })
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread());
    }

    public Observable<T> whenVisibleOnce(final Observable<T> observable) {
        return Observable.just(TinkerLaucherApplication.isActivityVisible())
                .a(new Func1<Boolean, Observable<T>>() {
                    @Override
                    public Observable<T> call(Boolean aBoolean) {
                        return filterVisible(aBoolean);
                    }

                    public Observable<T> filterVisible(Boolean value){
                        Observable<T> returnValue;
                        if (emitPending){
                            emitPending = !emitPending;
                            returnValue = observable;
                        }else{
                            returnValue = Observable.b();
                        }
                        return returnValue;
                    }
                })
                .b(Schedulers.io())
                .b(new ResetOnCall())
                .a(AndroidSchedulers.mainThread());
    }
    private class ResetOnCall implements Action0 {
        @Override
        public synchronized void call(){
            emitPending = !emitPending;
        }
    }
}
