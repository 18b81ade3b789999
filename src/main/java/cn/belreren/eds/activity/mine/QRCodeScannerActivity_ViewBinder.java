/*
 * Butter Knife entry point for QRCodeScannerActivity: each bind creates a QRCodeScannerBinder for
 * target, finder and source.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QRCodeScannerActivity_ViewBinder implements ViewBinder<QRCodeScannerActivity> {
  @Override
  public Unbinder bind(Finder finder, QRCodeScannerActivity target, Object source) {
    return new QRCodeScannerBinder<>(target, finder, source);
  }
}
