/*
 * Contract between the cash payment screen and its presenter. The presenter starts the status
 * check and the cash payment, each returning a Subscription. Results flow back through the three
 * View callbacks.
 */
package com.ixdenex.wangwang.ui.activity.paycashier;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

import rx.Subscription;

public interface PayCashierContract {
    interface View extends BaseView {
        void xianJinPayCallBack();
        void checkFenBiStatusResponse(int fenBiStatus, String money);
        void callBackFail();
    }

    interface Presenter extends BasePresenter<View> {
        Subscription checkFenBiStatus(long mainId, String payMoney, int orderSource, String outTradeNo);
        Subscription cashPay(Long orderSource, String outTradeNo, int orderType, String payMoney, double fbMoney, String paidUpAmount);
    }


}
