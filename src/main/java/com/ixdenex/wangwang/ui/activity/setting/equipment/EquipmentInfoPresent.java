/*
 * Sends the screen's three server requests to the injected Api and passes each successful response
 * on to the attached view.
 */
package com.ixdenex.wangwang.ui.activity.setting.equipment;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;

import javax.inject.Inject;

import rx.Subscription;

public class EquipmentInfoPresent implements EquipmentInfoContract.Presenter {
    @Inject
    Api api;

    /**
     * Set by attachView and cleared by detachView; each response lambda reads it when the response
     * arrives, not when the request starts.
     */
    private EquipmentInfoContract.View mView;
    private Context mContext;

    @Inject
    public EquipmentInfoPresent(@ActivityContext Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachView(EquipmentInfoContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription getPrinterListFromService() {
        return api.getRestaurantPrinterList( response -> {mView.getPrinterListCallBack(response);});
    }

    @Override
    public Subscription updateHzMerchantIdToService(String heiZiMerchantId) {
        // The callback passes on the requested id, not anything taken from the response.
        return api.updateHzMerchantId(heiZiMerchantId, response -> {mView.updateHzMerchantIdCallBack(heiZiMerchantId);});
    }

    @Override
    public Subscription unbindPos(String deviceId) {
        // The response body is unused; success only sends the view to login.
        return api.unbindPos(deviceId, response -> {mView.toLoginActivity();});
    }
}
