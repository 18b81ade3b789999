package cn.belreren.eds.activity.index;

import okhttp3.ResponseBody;

import rx.functions.Action1;

final class ResponseBodyConsumer implements Action1 {
  private final IndexActivity$3$1 owner;

  private ResponseBodyConsumer(IndexActivity$3$1 owner) {
    this.owner = owner;
  }

  public static Action1 create(IndexActivity$3$1 owner) {
    return new ResponseBodyConsumer(owner); 
  }

  @Override
  public void call(Object value) {
    owner.installPatch((ResponseBody) value); 
  }

}
