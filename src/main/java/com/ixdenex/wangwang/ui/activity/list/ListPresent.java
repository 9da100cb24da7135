/*
 * Turns each queue action into an Api call and forwards the response to the attached view.
 * attachView must run before any request, because every response callback uses mView.
 */
package com.ixdenex.wangwang.ui.activity.list;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;

import javax.inject.Inject;

import rx.Subscription;

public class ListPresent implements ListContract.Presenter {

    @Inject
    Api api;

    private ListContract.View mView;
    private Context mContext;

    @Inject
    public ListPresent(@ActivityContext Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachView(ListContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    // 1.获取所有桌台类型
    @Override
    public Subscription getTableTypes() {
        // Only the desk type list from the response is passed on to the view.
        return api.searchDeskTypeList(response -> mView.getTableTypes(response.getDeskTypeModelList()));
    }

    // 2.获取所有现存的队列
    @Override
    public Subscription getLineData() {
        return api.getAllLine(response -> mView.getLineData(response));
    }

    // 3.拉取一个队列到本地
    @Override
    public Subscription getLineNumber(int id) {
        return api.addLine(id, response -> {
            // A null response shows list_tip4 instead of updating the queue display.
            if (response != null) {
                mView.getLineNumber(response, id);
            } else {
                mView.showMessage(App.getStr(R.string.list_tip4), 2);
            }
        });
    }

    // 4.叫号
    @Override
    public Subscription callLineNumber(int id) {
        // id is captured by the callback so the view can find the matching table type for the
        // announcement.
        return api.ask(id, response -> mView.callLineNumber(response, id));
    }

    // 5.下一位
    @Override
    public Subscription lineNext(int id, String range) {
        // The boolean argument is always false here, and range is forwarded as given.
        return api.subline(id, false, range, response -> mView.lineNext(response));
    }

    // 6.清除队列
    @Override
    public Subscription clear() {
        // The response content is ignored; the view is only told that the clear finished.
        return api.clear(response -> mView.clear());
    }

}
