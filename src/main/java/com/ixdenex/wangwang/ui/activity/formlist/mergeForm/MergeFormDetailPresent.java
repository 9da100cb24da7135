/*
 * Sends the merge request through the injected Api and forwards the outcome to whichever view is
 * attached. attachView must come before mergeForm, and detachView sets the view to null.
 */
package com.ixdenex.wangwang.ui.activity.formlist.mergeForm;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.data.OrderMainData;

import javax.inject.Inject;

import rx.Subscription;

public class MergeFormDetailPresent implements MergeFormDetailContract.Presenter {

    private MergeFormDetailContract.View mView;
    private Context mContext;
    @Inject
     Api api;
   @Inject
    public MergeFormDetailPresent(@ActivityContext Context context) {
        mContext = context;

    }

    @Override
    public void attachView(MergeFormDetailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription mergeForm(String mergeOrder) {
        // A successful response passes its merged order model to mergeFinish. Both onError and
        // onFail run the listener's default handling first, then call mergeFailed, so the view can
        // re-enable its button.
        return api.mergeOrder(mergeOrder,new HttpOnNextListener2<OrderMainData>(){
            @Override
            public void onNext(OrderMainData orderMainData) {
                mView.mergeFinish(orderMainData.getOrderMainModel());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.mergeFailed();
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                mView.mergeFailed();
            }
        });
    }
}
