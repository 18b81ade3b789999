package cn.belreren.eds.activity.index;

import rx.functions.Action1;

final class LongConsumer implements Action1 {
  private final IndexActivity$4$1 owner;

  private LongConsumer(IndexActivity$4$1 owner) {
    this.owner = owner;
  }

  public static Action1 create(IndexActivity$4$1 owner) {
    return new LongConsumer(owner); 
  }

  @Override
  public void call(Object value) {
    owner.finishSplash((Long) value); 
  }

}
