/*
 * Binds the four views that QRCodeSaoActivity's fields need, looking each one up by id under a
 * root view. Binding fails if a view is absent or of the wrong type. The one-argument constructor
 * uses the activity's decor view as that root, and unbind clears the same fields and may run only
 * once.
 */
package com.ixdenex.wangwang.ui.activity.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrovel.camerascanner.view.ViewfinderView;
import com.ixdenex.wangwang.R;

public class QRCodeSaoActivity_ViewBinding implements Unbinder {
  private QRCodeSaoActivity target;

  @UiThread
  public QRCodeSaoActivity_ViewBinding(QRCodeSaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeSaoActivity_ViewBinding(QRCodeSaoActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'tv_title'", TextView.class);
    target.preview_view = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'preview_view'", SurfaceView.class);
    target.viewfinder_view = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinder_view'", ViewfinderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeSaoActivity target = this.target;
    // A second unbind finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.preview_view = null;
    target.viewfinder_view = null;
  }
}
