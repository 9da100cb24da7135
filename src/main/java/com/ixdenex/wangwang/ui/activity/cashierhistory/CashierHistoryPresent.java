package com.ixdenex.wangwang.ui.activity.cashierhistory;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Sends paged history requests through Api and hands each response to the attached view along with
 * the page that was asked for. attachView must be called before a request and detachView after the
 * screen is done.
 */
public class CashierHistoryPresent implements CashierHistoryContact.Presenter {

    @Inject
    Api api;
    private Context mContext;
    private CashierHistoryContact.View mView;

    @Inject
    public CashierHistoryPresent(@ActivityContext Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(CashierHistoryContact.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * 历史收银记录
     */
    @Override
    public Subscription getOrderCollectMoneyListPage(int page, int rows, final String startDate, final String endDate) {
        // Passing page back with the response lets the view decide between replacing the list
        // (page 1) and appending to it.
        return api.getOrderCollectMoneyListPage(page, rows, startDate, endDate, response -> mView.getOrderCollectCallBack(response,page));
    }
}
