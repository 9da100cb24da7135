/*
 * Presenter for the handover screen: it works out the shift window, lets the user pick a new end
 * time, and wraps four Api calls whose replies go to the attached view. startTime and endTime are
 * kept here as well as in the activity, and every path that changes them ends in
 * mView.setShiftTimes. attachView must come before any call that reports back, since mView starts
 * null and detachView clears it. A successful shift edit is followed by a logout, and then the
 * view is sent to login.
 */
package com.ixdenex.wangwang.ui.activity.setting.handover;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.util.DateUtils;
import com.ixdenex.wangwang.dialog.TimeSelectPopuwindown;
import com.ixdenex.wangwang.response.data.LtfPayQueryData;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;

public class HandoverPresent implements HandoverContract.Presenter {

    private Context mContext;

    private HandoverContract.View mView;

    @Inject
    Api api;

    private Date startTime;
    private Date endTime;

    @Inject
    public HandoverPresent(@ActivityContext Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(HandoverContract.View view) {
        mView = view;

    }

    @Override
    public void detachView() {
        mView = null;

    }

    public void setShiftTimes(long time){
        // Both start as now, and the end keeps that value, so the window runs from the last
        // handover or midnight up to when the screen opens.
        startTime = new Date();
        endTime = new Date();
        try {

            if (time != 0)
            startTime = new Date(time);
            else//无上次交班时间时，开始时间为当天 00:00:00
            startTime = DateUtils.getDate(DateUtils.format(new Date(),"yyyy-MM-dd"),"yyyy-MM-dd");


        } catch (ParseException e) {
            e.printStackTrace();
        }
        mView.setShiftTimes(startTime,endTime);


    }

    /**
     * 选择交班的结束时间
     * @param endTime
     * @param view
     */
    public void initPopupWindow(Date endTime, View view) {
        TimeSelectPopuwindown timeSelectPopuwindown = new TimeSelectPopuwindown(mContext,endTime.getTime());
        timeSelectPopuwindown.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        timeSelectPopuwindown.setListener(time -> {
            // The listener's value is multiplied by 1000 as a long, so 3600 becomes 3,600,000
            // milliseconds. The start stays the one computed in setShiftTimes.
            this.endTime = new Date(time*1000L);
            mView.setShiftTimes(startTime,this.endTime);
        });
    }

    /**
     * 获取交班时间数据汇总
     *
     * @param cashierId    收银员ID
     * @param startDateStr 开始时间
     * @param endDateStr   结束时间
     * @param orderSourceStr 订单来源
     */
    @Override
    public Subscription orderSummary(int cashierId, String startDateStr, String endDateStr, String orderSourceStr) {
        Log.e("aaaaa","接收的数据  "+startDateStr+"   "+endDateStr);
        // The reply goes straight to the view, which then starts the ltf pay query.
        return api.orderSummary(cashierId,startDateStr,endDateStr,orderSourceStr, response -> {
            mView.getOrderSummary(response);
        });
    }


    /**
     * 编辑交班时间
     *
     * @param shiftEndTime   结束时间
     * @param shiftBeginTime 开始时间
     */
    @Override
    public Subscription editShiftTime(long shiftBeginTime, long shiftEndTime) {

        return api.editShiftTime(shiftBeginTime,shiftEndTime, aBoolean -> {
            // The logout outcome does not matter: success, failure and error all send the view to
            // login.
            api.loginOut(new HttpOnNextListener2() {
                @Override
                public void onNext(Object response) {
                    mView.toLoginActivity();
                }

                @Override
                public void onFail(BaseResponse errResponse) {
                    mView.toLoginActivity();
                }

                @Override
                public void onError(Throwable error) {
                    mView.toLoginActivity();
                }
            });
        });
    }

    @Override
    public Subscription ltfPayQuery(Map map) {

        // Only onNext reaches the view; without it getQuery is not called and the activity's
        // ltfPayQueried stays false.
        return api.ltfPayQuery(map,new HttpOnNextListener2<LtfPayQueryData>(){

            @Override
            public void onNext(LtfPayQueryData response) {
                mView.getQuery(response);
            }
        });
    }


}
