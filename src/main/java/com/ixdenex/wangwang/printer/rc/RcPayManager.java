/*
 * Implements the payment interface with both methods left empty, so choosing this manager starts
 * no payment and ignores callbacks.
 */
package com.ixdenex.wangwang.printer.rc;

import android.app.Activity;

import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;

/**
 * rc支付方式
 */
public class RcPayManager implements IPayManager {

    @Override
    public void smartPay(Activity context, String payType, PostGetInfoEntity data) {

    }

    @Override
    public void payCallBack(Activity context, String callBackData) {

    }
}
