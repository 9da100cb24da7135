/*
 * Forwards both requests to the injected Api and hands each result to the attached view. The order
 * list is passed on as is; a modify response only triggers a view refresh.
 */
package com.ixdenex.wangwang.ui.activity.call;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;

import javax.inject.Inject;

import rx.Subscription;

public class CallPresent implements CallContract.Presenter {
	private CallContract.View mView;
	/**
	 * Filled by field injection after the constructor runs.
	 */
	@Inject Api api;
	private Context mContext;

	@Inject
	public CallPresent(@ActivityContext Context context) {
		mContext = context;
	}

	@Override
	public void attachView(CallContract.View view) {
		mView = view;
	}

	@Override
	public void detachView() {
		mView = null;
	}

	@Override
	public Subscription callOrderList(int sortType) {
		// mView is read when the response arrives, so attachView must come first.
		return api.callOrderList(sortType, response -> mView.getOrderList(response));
	}
	@Override
	public Subscription modifyCallOrder(int orderMainId, String orderNo) {
		return api.modifyCallOrder(orderMainId,orderNo, response -> mView.refrashData());
	}
}
