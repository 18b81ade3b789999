/*
 * Adapts an RxJava Action1 to PatchInstaller: each emitted value is cast to an OkHttp ResponseBody
 * and handed to installPatch, so a value of any other type throws ClassCastException.
 */
package cn.belreren.eds.activity.index;

import okhttp3.ResponseBody;

import rx.functions.Action1;

final class ResponseBodyConsumer implements Action1 {
  private final IndexActivity.PatchInstaller owner;

  private ResponseBodyConsumer(IndexActivity.PatchInstaller owner) {
    this.owner = owner;
  }

  public static Action1 create(IndexActivity.PatchInstaller owner) {
    return new ResponseBodyConsumer(owner); 
  }

  @Override
  public void call(Object value) {
    owner.installPatch((ResponseBody) value); 
  }

}
