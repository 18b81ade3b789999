/*
 * Adapts an RxJava Action1 to SplashFinisher by casting each emitted value to Long and passing it
 * to finishSplash, so any value that is not a Long throws ClassCastException.
 */
package cn.belreren.eds.activity.index;

import rx.functions.Action1;

final class LongConsumer implements Action1 {
  private final IndexActivity.SplashFinisher owner;

  private LongConsumer(IndexActivity.SplashFinisher owner) {
    this.owner = owner;
  }

  public static Action1 create(IndexActivity.SplashFinisher owner) {
    return new LongConsumer(owner); 
  }

  @Override
  public void call(Object value) {
    owner.finishSplash((Long) value); 
  }

}
