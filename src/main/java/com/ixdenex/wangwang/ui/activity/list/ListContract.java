/*
 * Pairs the queue screen's presenter with its view. Each presenter request returns an Rx
 * Subscription, and its result comes back through the view method of the same name. ListPresent
 * and ListActivity implement the two sides.
 */
package com.ixdenex.wangwang.ui.activity.list;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.DeskTypeBean;
import com.ixdenex.wangwang.response.data.LineData;

import java.util.List;

import rx.Subscription;

public interface ListContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * Every request hands back its Subscription so the caller can hold on to it.
         */
        Subscription getTableTypes();

        Subscription getLineData();

        Subscription getLineNumber(int id);

        Subscription callLineNumber(int id);

        /**
         * range is passed unchanged into the server call, along with the table type id.
         */
        Subscription lineNext(int id, String range);

        Subscription clear();
    }

    interface View extends BaseView {
        /**
         * These methods are called from the presenter's response callbacks. clear receives no
         * data, only notice that the clear finished.
         */
        void getTableTypes(List<DeskTypeBean> deskTypeModelList);

        void getLineData(LineData lineData);

        void getLineNumber(LineData lineData, int id);

        void callLineNumber(String response, int id);

        void lineNext(LineData lineData);

        void clear();
    }

}
