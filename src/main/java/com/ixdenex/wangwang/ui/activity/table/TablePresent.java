/*
 * Sends the desk requests of the table screen through the injected Api and hands each result to
 * the view set by attachView. getDeskList forwards only successful desk lists to setDeskData.
 * getNotPayDesk reports success, failure and error all through getNotPayDeskCallBack, passing null
 * on failure and error.
 */
package com.ixdenex.wangwang.ui.activity.table;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.data.DeskData;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class TablePresent implements TableContract.Presenter {
    /**
     * The view that receives results; set by attachView and null after detachView.
     */
    private TableContract.View mView;
    private Context mContext;
    /**
     * Set by injection after the constructor has run, so it is still null inside the constructor.
     */
    @Inject
    Api api;

    @Inject
    public TablePresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(TableContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription getDeskList(int currentPage, int pageSize) {
        return api.getDeskList(currentPage, pageSize, true, new HttpOnNextListener2<DeskData>() {
            @Override
            public void onNext(DeskData response) {
                // Only the desk list inside DeskData reaches the view.
                mView.setDeskData(response.getDeskModelList());
            }
        });
    }

    @Override
    public Subscription getNotPayDesk() {
        return api.getNotPayDesk(new HttpOnNextListener2<List<String>>() {
            @Override
            public void onNext(List<String> response) {
                mView.getNotPayDeskCallBack(response);
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // Reporting null on failure still lets the screen build its list from the stored
                // desks.
                mView.getNotPayDeskCallBack(null);
            }

            @Override
            public void onError(Throwable error) {
                mView.getNotPayDeskCallBack(null);
            }
        });
    }
}
