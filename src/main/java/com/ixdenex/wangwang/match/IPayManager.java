/*
 * Declares two payment operations on an Activity: starting a payment and handling callback info.
 */
package com.ixdenex.wangwang.match;

import android.app.Activity;

import com.ixdenex.wangwang.bean.PostGetInfoEntity;

public interface IPayManager {
    void smartPay(Activity activity, String spell, PostGetInfoEntity postGetInfoEntity);

    void payCallBack(Activity activity, String info);
}
