/*
 * Subscribes to a request Observable and shows a loading dialog from onStart until onCompleted or
 * onError. Each emitted BaseResponse goes to one of three listener kinds. A failure raises a toast
 * chosen by its code and may clear the cached foods and hung-up orders and post an exit event.
 * Only HttpOnNextListener2.onFail hears of it. On success, HttpOnNextListener and
 * HttpOnNextListener2 get the data field and HttpOnNextListener3 gets the whole response.
 */
package com.calrovel.net;

import android.content.Context;

import com.calrovel.qiyu_library.R;
import com.calrovel.util.App;
import com.calrovel.util.L;
import com.calrovel.util.ToastSimple;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.manage.DialogManager;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import rx.Subscriber;

/**
 * 订阅请求任务，显示加载框并分发成功或失败结果
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
    private HttpOnNextListener mSubscriberOnNextListener;
    //当前ロード窗口を显示するか
    private boolean isShowDialog = false;
    private Context mContext;

    private HttpOnNextListener2 mSubscriberOnNextListener2;

    private HttpOnNextListener3 mSubscriberOnNextListener3;
    /**
     * Each constructor fills exactly one listener field and leaves the other two null, which is
     * why every dispatch below checks for null.
     */
    public ProgressSubscriber(HttpOnNextListener2 mSubscriberOnNextListener, Context context, boolean isShowDialog) {
        this.mSubscriberOnNextListener2 = mSubscriberOnNextListener;
        mContext = context;
        this.isShowDialog = isShowDialog;
    }

    public ProgressSubscriber(HttpOnNextListener3 mSubscriberOnNextListener, Context context, boolean isShowDialog) {
        this.mSubscriberOnNextListener3 = mSubscriberOnNextListener;
        mContext = context;
        this.isShowDialog = isShowDialog;
    }

    public ProgressSubscriber(HttpOnNextListener mSubscriberOnNextListener, Context context, boolean isShowDialog) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        mContext = context;
        this.isShowDialog = isShowDialog;
    }

    /**
     * 事前処理、ロードのdialogを显示する。
     */
    @Override
    public void onStart() {
        if (isShowDialog) {
            DialogManager.INSTANCE.showProgressDialog(mContext, App.getStr(R.string.loading2));
        }

    }

    /**
     * 完了の処理、ダイアログを閉じる
     */
    @Override
    public void onCompleted() {
        DialogManager.INSTANCE.dismiss();
    }

    /**
     * 失敗か例外の処理
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // The dialog is closed before the error is handled; of the three listener kinds only
        // HttpOnNextListener2 is told of the error.
        DialogManager.INSTANCE.dismiss();
        //请求失败の例外を解析して提示する。
        ExceptionHandle.handleException(e);
        if (mSubscriberOnNextListener2 != null) {
            mSubscriberOnNextListener2.onError(e);
        }
    }

    /**
     * 成功、结果を请求層に返す
     * @param t
     */
    @Override
    public void onNext(T t) {
        L.e("onNext:"+t.toString());
        // Values that are not a BaseResponse are logged and otherwise dropped.
        if (t instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) t;


            // Both conditions must hold, so a response with code 0, or with code 5 but isSuccess
            // true, is handled as success.
            if (response.getCode() != 0 && !response.isSuccess()) {
                switch (response.getCode()) {
                    case 2001:
                        ToastSimple.show("非法二维码", 2.0);
                        break;
                    case 2002:
                        ToastSimple.show("用户未启用扫码支付", 2.0);
                        break;
                    // Codes 10003 and 10004 empty the cached foods and hung-up orders before the
                    // exit event is posted, then toast the server message.
                    case 10003:
                    case 10004:
                        CacheData.FOODS.clear();
                        CacheData.HangUpOrders.clear();
                        EventBus.getDefault().post(new Event.exitApp());
                        ToastSimple.show(response.getMsg(), 2.0);
                        break;
                    // These codes raise no toast, but they still reach onFail and skip the success
                    // listeners.
                    case 20005:
                    case 40012:
                    case 49996:
                    case 222222:
                        break;
                    default:
                        // A message containing 设备未注册 gets the same cache clearing and exit event
                        // as codes 10003 and 10004, followed by the usual toast.
                        if(response.getMsg().contains("设备未注册")){
                            CacheData.FOODS.clear();
                            CacheData.HangUpOrders.clear();
                            EventBus.getDefault().post(new Event.exitApp());
                        }
                        ToastSimple.show(response.getMsg(), 2.0);
                        break;
                }
                if (mSubscriberOnNextListener2 != null) {
                    mSubscriberOnNextListener2.onFail(response);
                }
                return;
            }
            if (mSubscriberOnNextListener != null) {
                mSubscriberOnNextListener.onNext(response.getData());
            }
            if (mSubscriberOnNextListener2 != null)
                mSubscriberOnNextListener2.onNext(response.getData());
            if (mSubscriberOnNextListener3 != null)
                mSubscriberOnNextListener3.onNext(response);
        }
    }
}
