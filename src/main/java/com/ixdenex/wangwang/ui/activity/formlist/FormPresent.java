/*
 * Presenter for the order list screen: it holds the attached view and turns Api calls into view
 * callbacks. getFormCount feeds setFormCount. updateOrderRead ends by asking the view to refetch
 * counts. getRestaurantPrinterList forwards a non-empty printer list to EthernetPosManager for
 * printing.
 */
package com.ixdenex.wangwang.ui.activity.formlist;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.common.EthernetPosManager;
import com.ixdenex.wangwang.response.data.OrderNoReadFormData;

import javax.inject.Inject;

import rx.Subscription;

public class FormPresent implements FormContract.Presenter {
	private Context mContext;
	@Inject
	Api api;
	private FormContract.View mView;

	@Inject
	public FormPresent(@ActivityContext Context context) {
		this.mContext = context;
	}

	@Override
	public void attachView(FormContract.View view) {
		this.mView = view;
	}

	@Override
	public void detachView() {
		this.mView = null;
	}

	@Override
	public Subscription getFormCount() {
		return api.getNoPaidOrderInfo(new HttpOnNextListener2<OrderNoReadFormData>() {
			@Override
			public void onNext(OrderNoReadFormData orderNoReadFormData) {
				mView.setFormCount(orderNoReadFormData);
			}

			@Override
			public void onFail(BaseResponse baseResponse) {
				super.onFail(baseResponse);
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}
		});
	}

	@Override
	public Subscription updateOrderRead(String orderIds) {
		// The response body is ignored. Success alone makes the view request fresh counts, which
		// keeps the badges in step with the read marks.
		return api.updateOrderRead(orderIds, new HttpOnNextListener2() {
			@Override
			public void onNext(Object response) {
				mView.getCount();
			}
		});
	}

	/**
	 * 获取打印机列表并打印
	 */
	public Subscription getRestaurantPrinterList(EthernetOrderMain orderMain, int position) {
		return api.getRestaurantPrinterList(printers -> {
			// A null or empty printer list prints nothing. Otherwise the order, the list and
			// position go to realPrint.
			if (printers != null && !printers.isEmpty()) {
				EthernetPosManager.getInstance().realPrint(orderMain, printers, position);
			}
		});
	}
}
