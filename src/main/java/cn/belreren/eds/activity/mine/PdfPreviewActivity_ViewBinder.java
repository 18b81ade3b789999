/*
 * ButterKnife binder that creates a PdfPreviewBinder from the target activity, the finder and the
 * source, and returns it as the Unbinder.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PdfPreviewActivity_ViewBinder implements ViewBinder<PdfPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, PdfPreviewActivity target, Object source) {
    return new PdfPreviewBinder<>(target, finder, source);
  }
}
