/*
 * Couples the deduction screen with its presenter. posDeduct and voucherDeduct take request maps
 * built by the view and report through three view callbacks: voucherFail covers a failed voucher
 * request, and posDeduct reports only success.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.VoucherDeductData;

import java.util.Map;

import rx.Subscription;

public interface ConsumercouponContract {

  interface View extends BaseView {
    void posDeductSuccess(int code);

    void voucherDeductSuccess(VoucherDeductData data);

    void voucherFail();
  }

  interface Presenter extends BasePresenter<View> {
    Subscription posDeduct(Map<String, String> map);

    Subscription voucherDeduct(Map<String, String> map);
  }
}
