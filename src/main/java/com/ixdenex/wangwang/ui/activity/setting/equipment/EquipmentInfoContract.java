/*
 * Pairs the screen's View callbacks with the Presenter's requests: each Presenter method starts a
 * server call and returns its rx Subscription, and on success the presenter answers through the
 * matching View method.
 */
package com.ixdenex.wangwang.ui.activity.setting.equipment;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.PrinterInfosData;

import java.util.List;

import rx.Subscription;

public interface EquipmentInfoContract {

    interface View extends BaseView {

        void getPrinterListCallBack(List<PrinterInfosData> infosData);

        void updateHzMerchantIdCallBack(String heiZiMerchantId);

        /**
         * On the View this shows the confirmation dialog; the Presenter's unbindPos with a device
         * id makes the request itself.
         */
        void unbindPos();

        void toLoginActivity();
    }

    interface Presenter extends BasePresenter<View> {

        Subscription getPrinterListFromService();

        Subscription updateHzMerchantIdToService(String heiZiMerchantId);

        Subscription unbindPos(String deviceId);
    }

}
