/*
 * Connects a GatherActivity to the views of its layout: the constructor looks up each required
 * view by resource id in a source view tree and stores it in a field of the activity, and unbind
 * later clears those same fields and drops the link to the activity. The calls must come in that
 * order, construction once and then unbind once; a second unbind throws. Every lookup is required,
 * so the layout must contain all the ids listed here, each with the matching widget type, or
 * construction stops with an exception naming the field.
 */
package com.ixdenex.wangwang.ui.activity.setting.gather;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenex.wangwang.R;

public class GatherActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it stays set from construction until unbind, and its
   * being null is what marks the binding as already cleared.
   */
  private GatherActivity target;

  /**
   * Binds against the whole window by using the decor view as the search root, so it must run
   * after the activity has set its content view; before that, the first required lookup finds
   * nothing and throws.
   */
  @UiThread
  public GatherActivity_ViewBinding(GatherActivity target) {
    // Delegates to the two-argument constructor so both entry points fill the fields in exactly
    // the same order.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same lookups can run against a view tree other than the window;
   * each id is searched for in source and its descendants.
   */
  @UiThread
  public GatherActivity_ViewBinding(GatherActivity target, View source) {
    // Stored before any lookup so unbind can reach the activity; if a lookup below throws, the
    // constructor fails and this binding object never reaches the caller.
    this.target = target;

    // Title bar views come first. Each call finds the view by id, casts it to the given class and
    // throws IllegalStateException if the id is absent or the view has another type; the quoted
    // text names the field in that message, so it should follow the field if the field is renamed.
    target.leftIV = Utils.findRequiredViewAsType(source, R.id.left_IV, "field 'leftIV'", ImageView.class);
    target.centerTV = Utils.findRequiredViewAsType(source, R.id.center_TV, "field 'centerTV'", TextView.class);
    target.rightIV = Utils.findRequiredViewAsType(source, R.id.right_IV, "field 'rightIV'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The order-money and order-amount text views; the ids, including the spelling
    // order_amonut_tv, must match the layout resource exactly, since they are resolved through R.
    target.orderMoneyTv = Utils.findRequiredViewAsType(source, R.id.order_money_tv, "field 'orderMoneyTv'", TextView.class);
    target.orderAmonutTv = Utils.findRequiredViewAsType(source, R.id.order_amonut_tv, "field 'orderAmonutTv'", TextView.class);
    // From here the fields come in pairs, a TextView tvN followed by the LinearLayout layoutN that
    // shares its number, so each numbered row has its text view bound next to its container; the
    // pairs run 1 to 30 without gaps.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // A LinearLayout is requested here, so changing this container in the XML to another ViewGroup
    // type makes this lookup throw.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", LinearLayout.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", LinearLayout.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.layout5 = Utils.findRequiredViewAsType(source, R.id.layout5, "field 'layout5'", LinearLayout.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.layout6 = Utils.findRequiredViewAsType(source, R.id.layout6, "field 'layout6'", LinearLayout.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.layout7 = Utils.findRequiredViewAsType(source, R.id.layout7, "field 'layout7'", LinearLayout.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
    target.layout8 = Utils.findRequiredViewAsType(source, R.id.layout8, "field 'layout8'", LinearLayout.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
    target.layout9 = Utils.findRequiredViewAsType(source, R.id.layout9, "field 'layout9'", LinearLayout.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", TextView.class);
    target.layout10 = Utils.findRequiredViewAsType(source, R.id.layout10, "field 'layout10'", LinearLayout.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.layout11 = Utils.findRequiredViewAsType(source, R.id.layout11, "field 'layout11'", LinearLayout.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'tv12'", TextView.class);
    target.layout12 = Utils.findRequiredViewAsType(source, R.id.layout12, "field 'layout12'", LinearLayout.class);
    target.tv13 = Utils.findRequiredViewAsType(source, R.id.tv13, "field 'tv13'", TextView.class);
    target.layout13 = Utils.findRequiredViewAsType(source, R.id.layout13, "field 'layout13'", LinearLayout.class);
    target.tv14 = Utils.findRequiredViewAsType(source, R.id.tv14, "field 'tv14'", TextView.class);
    target.layout14 = Utils.findRequiredViewAsType(source, R.id.layout14, "field 'layout14'", LinearLayout.class);
    target.tv15 = Utils.findRequiredViewAsType(source, R.id.tv15, "field 'tv15'", TextView.class);
    target.layout15 = Utils.findRequiredViewAsType(source, R.id.layout15, "field 'layout15'", LinearLayout.class);
    target.tv16 = Utils.findRequiredViewAsType(source, R.id.tv16, "field 'tv16'", TextView.class);
    target.layout16 = Utils.findRequiredViewAsType(source, R.id.layout16, "field 'layout16'", LinearLayout.class);
    target.tv17 = Utils.findRequiredViewAsType(source, R.id.tv17, "field 'tv17'", TextView.class);
    target.layout17 = Utils.findRequiredViewAsType(source, R.id.layout17, "field 'layout17'", LinearLayout.class);
    target.tv18 = Utils.findRequiredViewAsType(source, R.id.tv18, "field 'tv18'", TextView.class);
    target.layout18 = Utils.findRequiredViewAsType(source, R.id.layout18, "field 'layout18'", LinearLayout.class);
    target.tv19 = Utils.findRequiredViewAsType(source, R.id.tv19, "field 'tv19'", TextView.class);
    target.layout19 = Utils.findRequiredViewAsType(source, R.id.layout19, "field 'layout19'", LinearLayout.class);
    // tv30 and layout30 close the unbroken run of numbered pairs.
    target.tv20 = Utils.findRequiredViewAsType(source, R.id.tv20, "field 'tv20'", TextView.class);
    target.layout20 = Utils.findRequiredViewAsType(source, R.id.layout20, "field 'layout20'", LinearLayout.class);
    target.tv21 = Utils.findRequiredViewAsType(source, R.id.tv21, "field 'tv21'", TextView.class);
    target.layout21 = Utils.findRequiredViewAsType(source, R.id.layout21, "field 'layout21'", LinearLayout.class);
    target.tv22 = Utils.findRequiredViewAsType(source, R.id.tv22, "field 'tv22'", TextView.class);
    target.layout22 = Utils.findRequiredViewAsType(source, R.id.layout22, "field 'layout22'", LinearLayout.class);
    target.tv23 = Utils.findRequiredViewAsType(source, R.id.tv23, "field 'tv23'", TextView.class);
    target.layout23 = Utils.findRequiredViewAsType(source, R.id.layout23, "field 'layout23'", LinearLayout.class);
    target.tv24 = Utils.findRequiredViewAsType(source, R.id.tv24, "field 'tv24'", TextView.class);
    target.layout24 = Utils.findRequiredViewAsType(source, R.id.layout24, "field 'layout24'", LinearLayout.class);
    target.tv25 = Utils.findRequiredViewAsType(source, R.id.tv25, "field 'tv25'", TextView.class);
    target.layout25 = Utils.findRequiredViewAsType(source, R.id.layout25, "field 'layout25'", LinearLayout.class);
    target.tv26 = Utils.findRequiredViewAsType(source, R.id.tv26, "field 'tv26'", TextView.class);
    target.layout26 = Utils.findRequiredViewAsType(source, R.id.layout26, "field 'layout26'", LinearLayout.class);
    target.tv27 = Utils.findRequiredViewAsType(source, R.id.tv27, "field 'tv27'", TextView.class);
    target.layout27 = Utils.findRequiredViewAsType(source, R.id.layout27, "field 'layout27'", LinearLayout.class);
    target.tv28 = Utils.findRequiredViewAsType(source, R.id.tv28, "field 'tv28'", TextView.class);
    target.layout28 = Utils.findRequiredViewAsType(source, R.id.layout28, "field 'layout28'", LinearLayout.class);
    target.tv29 = Utils.findRequiredViewAsType(source, R.id.tv29, "field 'tv29'", TextView.class);
    target.layout29 = Utils.findRequiredViewAsType(source, R.id.layout29, "field 'layout29'", LinearLayout.class);
    target.tv30 = Utils.findRequiredViewAsType(source, R.id.tv30, "field 'tv30'", TextView.class);
    target.layout30 = Utils.findRequiredViewAsType(source, R.id.layout30, "field 'layout30'", LinearLayout.class);
    // layout31 is bound on its own with no tv31 text field, and the numbered pairs resume at 34
    // after the order container.
    target.layout31 = Utils.findRequiredViewAsType(source, R.id.layout31, "field 'layout31'", LinearLayout.class);
    // orderLayout comes from the separate id order_layout rather than a numbered row; its lookup
    // is required like every other one here.
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", LinearLayout.class);
    // Pairs 34 to 38 follow the same order, tvN then layoutN.
    target.tv34 = Utils.findRequiredViewAsType(source, R.id.tv34, "field 'tv34'", TextView.class);
    target.layout34 = Utils.findRequiredViewAsType(source, R.id.layout34, "field 'layout34'", LinearLayout.class);
    target.tv35 = Utils.findRequiredViewAsType(source, R.id.tv35, "field 'tv35'", TextView.class);
    target.layout35 = Utils.findRequiredViewAsType(source, R.id.layout35, "field 'layout35'", LinearLayout.class);
    target.tv36 = Utils.findRequiredViewAsType(source, R.id.tv36, "field 'tv36'", TextView.class);
    target.layout36 = Utils.findRequiredViewAsType(source, R.id.layout36, "field 'layout36'", LinearLayout.class);
    target.tv37 = Utils.findRequiredViewAsType(source, R.id.tv37, "field 'tv37'", TextView.class);
    target.layout37 = Utils.findRequiredViewAsType(source, R.id.layout37, "field 'layout37'", LinearLayout.class);
    target.tv38 = Utils.findRequiredViewAsType(source, R.id.tv38, "field 'tv38'", TextView.class);
    target.layout38 = Utils.findRequiredViewAsType(source, R.id.layout38, "field 'layout38'", LinearLayout.class);
    // freeLayout, bound from free_layout, sits between pairs 38 and 39 in the binding order.
    target.freeLayout = Utils.findRequiredViewAsType(source, R.id.free_layout, "field 'freeLayout'", LinearLayout.class);
    // Pairs 39 to 42 follow in the usual order.
    target.tv39 = Utils.findRequiredViewAsType(source, R.id.tv39, "field 'tv39'", TextView.class);
    target.layout39 = Utils.findRequiredViewAsType(source, R.id.layout39, "field 'layout39'", LinearLayout.class);
    target.tv40 = Utils.findRequiredViewAsType(source, R.id.tv40, "field 'tv40'", TextView.class);
    target.layout40 = Utils.findRequiredViewAsType(source, R.id.layout40, "field 'layout40'", LinearLayout.class);
    target.tv41 = Utils.findRequiredViewAsType(source, R.id.tv41, "field 'tv41'", TextView.class);
    target.layout41 = Utils.findRequiredViewAsType(source, R.id.layout41, "field 'layout41'", LinearLayout.class);
    target.tv42 = Utils.findRequiredViewAsType(source, R.id.tv42, "field 'tv42'", TextView.class);
    target.layout42 = Utils.findRequiredViewAsType(source, R.id.layout42, "field 'layout42'", LinearLayout.class);
    // rationLayout, from ration_layout, is another unnumbered container, followed by an unbroken
    // run of pairs 43 to 62.
    target.rationLayout = Utils.findRequiredViewAsType(source, R.id.ration_layout, "field 'rationLayout'", LinearLayout.class);
    target.tv43 = Utils.findRequiredViewAsType(source, R.id.tv43, "field 'tv43'", TextView.class);
    target.layout43 = Utils.findRequiredViewAsType(source, R.id.layout43, "field 'layout43'", LinearLayout.class);
    target.tv44 = Utils.findRequiredViewAsType(source, R.id.tv44, "field 'tv44'", TextView.class);
    target.layout44 = Utils.findRequiredViewAsType(source, R.id.layout44, "field 'layout44'", LinearLayout.class);
    target.tv45 = Utils.findRequiredViewAsType(source, R.id.tv45, "field 'tv45'", TextView.class);
    target.layout45 = Utils.findRequiredViewAsType(source, R.id.layout45, "field 'layout45'", LinearLayout.class);
    target.tv46 = Utils.findRequiredViewAsType(source, R.id.tv46, "field 'tv46'", TextView.class);
    target.layout46 = Utils.findRequiredViewAsType(source, R.id.layout46, "field 'layout46'", LinearLayout.class);
    target.tv47 = Utils.findRequiredViewAsType(source, R.id.tv47, "field 'tv47'", TextView.class);
    target.layout47 = Utils.findRequiredViewAsType(source, R.id.layout47, "field 'layout47'", LinearLayout.class);
    target.tv48 = Utils.findRequiredViewAsType(source, R.id.tv48, "field 'tv48'", TextView.class);
    target.layout48 = Utils.findRequiredViewAsType(source, R.id.layout48, "field 'layout48'", LinearLayout.class);
    target.tv49 = Utils.findRequiredViewAsType(source, R.id.tv49, "field 'tv49'", TextView.class);
    target.layout49 = Utils.findRequiredViewAsType(source, R.id.layout49, "field 'layout49'", LinearLayout.class);
    target.tv50 = Utils.findRequiredViewAsType(source, R.id.tv50, "field 'tv50'", TextView.class);
    target.layout50 = Utils.findRequiredViewAsType(source, R.id.layout50, "field 'layout50'", LinearLayout.class);
    target.tv51 = Utils.findRequiredViewAsType(source, R.id.tv51, "field 'tv51'", TextView.class);
    target.layout51 = Utils.findRequiredViewAsType(source, R.id.layout51, "field 'layout51'", LinearLayout.class);
    target.tv52 = Utils.findRequiredViewAsType(source, R.id.tv52, "field 'tv52'", TextView.class);
    target.layout52 = Utils.findRequiredViewAsType(source, R.id.layout52, "field 'layout52'", LinearLayout.class);
    target.tv53 = Utils.findRequiredViewAsType(source, R.id.tv53, "field 'tv53'", TextView.class);
    target.layout53 = Utils.findRequiredViewAsType(source, R.id.layout53, "field 'layout53'", LinearLayout.class);
    target.tv54 = Utils.findRequiredViewAsType(source, R.id.tv54, "field 'tv54'", TextView.class);
    target.layout54 = Utils.findRequiredViewAsType(source, R.id.layout54, "field 'layout54'", LinearLayout.class);
    target.tv55 = Utils.findRequiredViewAsType(source, R.id.tv55, "field 'tv55'", TextView.class);
    target.layout55 = Utils.findRequiredViewAsType(source, R.id.layout55, "field 'layout55'", LinearLayout.class);
    target.tv56 = Utils.findRequiredViewAsType(source, R.id.tv56, "field 'tv56'", TextView.class);
    target.layout56 = Utils.findRequiredViewAsType(source, R.id.layout56, "field 'layout56'", LinearLayout.class);
    target.tv57 = Utils.findRequiredViewAsType(source, R.id.tv57, "field 'tv57'", TextView.class);
    target.layout57 = Utils.findRequiredViewAsType(source, R.id.layout57, "field 'layout57'", LinearLayout.class);
    target.tv58 = Utils.findRequiredViewAsType(source, R.id.tv58, "field 'tv58'", TextView.class);
    target.layout58 = Utils.findRequiredViewAsType(source, R.id.layout58, "field 'layout58'", LinearLayout.class);
    target.tv59 = Utils.findRequiredViewAsType(source, R.id.tv59, "field 'tv59'", TextView.class);
    target.layout59 = Utils.findRequiredViewAsType(source, R.id.layout59, "field 'layout59'", LinearLayout.class);
    target.tv60 = Utils.findRequiredViewAsType(source, R.id.tv60, "field 'tv60'", TextView.class);
    target.layout60 = Utils.findRequiredViewAsType(source, R.id.layout60, "field 'layout60'", LinearLayout.class);
    target.tv61 = Utils.findRequiredViewAsType(source, R.id.tv61, "field 'tv61'", TextView.class);
    target.layout61 = Utils.findRequiredViewAsType(source, R.id.layout61, "field 'layout61'", LinearLayout.class);
    target.tv62 = Utils.findRequiredViewAsType(source, R.id.tv62, "field 'tv62'", TextView.class);
    target.layout62 = Utils.findRequiredViewAsType(source, R.id.layout62, "field 'layout62'", LinearLayout.class);
    // For number 64 the container is bound before its text view, the reverse of the other pairs;
    // since each lookup stands alone this changes no result, only which exception surfaces first
    // when several ids are absent.
    target.layout64 = Utils.findRequiredViewAsType(source, R.id.layout64, "field 'layout64'", LinearLayout.class);
    target.tv64 = Utils.findRequiredViewAsType(source, R.id.tv64, "field 'tv64'", TextView.class);
    // The last pair jumps to 95; like every field above, it holds a non-null view once the
    // constructor has finished.
    target.tv95 = Utils.findRequiredViewAsType(source, R.id.tv95, "field 'tv95'", TextView.class);
    target.layout95 = Utils.findRequiredViewAsType(source, R.id.layout95, "field 'layout95'", LinearLayout.class);
  }

  /**
   * Releases the activity's view references so the binding holds no views afterwards, and may be
   * called only once; through CallSuper, any subclass that overrides it must call this method so
   * these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local first so the field can be nulled before the individual views
    // are cleared.
    GatherActivity target = this.target;
    // A second call finds target already null and throws, so unbinding twice fails loudly instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the link here is exactly what the check above looks for on the next call.
    this.target = null;

    // Each field bound in the constructor is set back to null in the same order; after this, code
    // in the activity that reads one of these fields gets null, so any use after unbind throws
    // NullPointerException.
    target.leftIV = null;
    target.centerTV = null;
    target.rightIV = null;
    target.titleTv = null;
    target.orderMoneyTv = null;
    target.orderAmonutTv = null;
    target.tv1 = null;
    target.layout1 = null;
    target.tv2 = null;
    target.layout2 = null;
    target.tv3 = null;
    target.layout3 = null;
    target.tv4 = null;
    target.layout4 = null;
    target.tv5 = null;
    target.layout5 = null;
    target.tv6 = null;
    target.layout6 = null;
    target.tv7 = null;
    target.layout7 = null;
    target.tv8 = null;
    target.layout8 = null;
    target.tv9 = null;
    target.layout9 = null;
    target.tv10 = null;
    target.layout10 = null;
    target.tv11 = null;
    target.layout11 = null;
    target.tv12 = null;
    target.layout12 = null;
    target.tv13 = null;
    target.layout13 = null;
    target.tv14 = null;
    target.layout14 = null;
    target.tv15 = null;
    target.layout15 = null;
    target.tv16 = null;
    target.layout16 = null;
    target.tv17 = null;
    target.layout17 = null;
    target.tv18 = null;
    target.layout18 = null;
    target.tv19 = null;
    target.layout19 = null;
    target.tv20 = null;
    target.layout20 = null;
    target.tv21 = null;
    target.layout21 = null;
    target.tv22 = null;
    target.layout22 = null;
    target.tv23 = null;
    target.layout23 = null;
    target.tv24 = null;
    target.layout24 = null;
    target.tv25 = null;
    target.layout25 = null;
    target.tv26 = null;
    target.layout26 = null;
    target.tv27 = null;
    target.layout27 = null;
    target.tv28 = null;
    target.layout28 = null;
    target.tv29 = null;
    target.layout29 = null;
    target.tv30 = null;
    target.layout30 = null;
    // layout31 and orderLayout are cleared with no tv31 between them, matching the constructor.
    target.layout31 = null;
    target.orderLayout = null;
    target.tv34 = null;
    target.layout34 = null;
    target.tv35 = null;
    target.layout35 = null;
    target.tv36 = null;
    target.layout36 = null;
    target.tv37 = null;
    target.layout37 = null;
    target.tv38 = null;
    target.layout38 = null;
    // freeLayout is cleared at the same point in the sequence where it was bound, as is
    // rationLayout below.
    target.freeLayout = null;
    target.tv39 = null;
    target.layout39 = null;
    target.tv40 = null;
    target.layout40 = null;
    target.tv41 = null;
    target.layout41 = null;
    target.tv42 = null;
    target.layout42 = null;
    target.rationLayout = null;
    target.tv43 = null;
    target.layout43 = null;
    target.tv44 = null;
    target.layout44 = null;
    target.tv45 = null;
    target.layout45 = null;
    target.tv46 = null;
    target.layout46 = null;
    target.tv47 = null;
    target.layout47 = null;
    target.tv48 = null;
    target.layout48 = null;
    target.tv49 = null;
    target.layout49 = null;
    target.tv50 = null;
    target.layout50 = null;
    target.tv51 = null;
    target.layout51 = null;
    target.tv52 = null;
    target.layout52 = null;
    target.tv53 = null;
    target.layout53 = null;
    target.tv54 = null;
    target.layout54 = null;
    target.tv55 = null;
    target.layout55 = null;
    target.tv56 = null;
    target.layout56 = null;
    target.tv57 = null;
    target.layout57 = null;
    target.tv58 = null;
    target.layout58 = null;
    target.tv59 = null;
    target.layout59 = null;
    target.tv60 = null;
    target.layout60 = null;
    target.tv61 = null;
    target.layout61 = null;
    target.tv62 = null;
    target.layout62 = null;
    // layout64 is cleared before tv64, the same reversed order used when binding; a field added to
    // the constructor must also be added here, or its view stays referenced after unbind.
    target.layout64 = null;
    target.tv64 = null;
    target.tv95 = null;
    target.layout95 = null;
  }
}
