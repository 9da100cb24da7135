/*
 * Works like ProgressSubscriber: it shows a loading dialog while a request runs and dismisses it
 * on completion or error, but onNext uses a simpler success rule. No code clears a cache or posts
 * an exit event, and the toast always shows the response message.
 */
package com.calrovel.net;

import android.content.Context;

import com.calrovel.qiyu_library.R;
import com.calrovel.util.App;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.manage.DialogManager;

import rx.Subscriber;

/**
 * 订阅请求任务，显示加载框并分发成功或失败结果
 */
public class ProgressSubscriber2<T> extends Subscriber<T> {
    private HttpOnNextListener mSubscriberOnNextListener;
    //当前ロード窗口を显示するか
    private boolean isShowDialog = false;
    private Context mContext;

    private HttpOnNextListener2 mSubscriberOnNextListener2;

    private HttpOnNextListener3 mSubscriberOnNextListener3;
    /**
     * Only one listener field is set per instance, so the others stay null and each dispatch
     * checks for null.
     */
    public ProgressSubscriber2(HttpOnNextListener2 mSubscriberOnNextListener, Context context, boolean isShowDialog) {
        this.mSubscriberOnNextListener2 = mSubscriberOnNextListener;
        mContext = context;
        this.isShowDialog = isShowDialog;
    }

    public ProgressSubscriber2(HttpOnNextListener3 mSubscriberOnNextListener, Context context, boolean isShowDialog) {
        this.mSubscriberOnNextListener3 = mSubscriberOnNextListener;
        mContext = context;
        this.isShowDialog = isShowDialog;
    }

    public ProgressSubscriber2(HttpOnNextListener mSubscriberOnNextListener, Context context, boolean isShowDialog) {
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
        // The dismiss happens whether or not onStart showed a dialog.
        DialogManager.INSTANCE.dismiss();
    }

    /**
     * 失敗か例外の処理
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // Transport errors go through ExceptionHandle before HttpOnNextListener2.onError; the
        // other two listener kinds are not told of them.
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
        // Unlike ProgressSubscriber, only code 0 counts as success and isSuccess is ignored. A
        // failed code reaches HttpOnNextListener2.onError with the message, and values that are
        // not a BaseResponse go to onNext unchanged. As in ProgressSubscriber, HttpOnNextListener
        // and HttpOnNextListener2 get the data field and HttpOnNextListener3 the whole response.
        if (t instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) t;
            // For example, code 2001 here leads to onError with an Exception carrying the message,
            // plus a toast of that message. ProgressSubscriber would instead show its fixed 2001
            // text and call onFail.
            if(response.getCode() == 0) {
                if (mSubscriberOnNextListener != null)
                    mSubscriberOnNextListener.onNext(response.getData());
                if (mSubscriberOnNextListener2 != null)
                    mSubscriberOnNextListener2.onNext(response.getData());
                if (mSubscriberOnNextListener3 != null)
                    mSubscriberOnNextListener3.onNext(response);
            } else {
                // A server failure reaches onError as a plain Exception holding the message,
                // without passing through ExceptionHandle.
                if (mSubscriberOnNextListener2 != null)
                    mSubscriberOnNextListener2.onError(new Exception(response.getMsg()));
                ToastSimple.show(response.getMsg(), 2.0);
            }
        } else {
            if (mSubscriberOnNextListener != null)
                mSubscriberOnNextListener.onNext(t);
            if (mSubscriberOnNextListener2 != null)
                mSubscriberOnNextListener2.onNext(t);
            if (mSubscriberOnNextListener3 != null)
                mSubscriberOnNextListener3.onNext(t);
        }
    }
}
