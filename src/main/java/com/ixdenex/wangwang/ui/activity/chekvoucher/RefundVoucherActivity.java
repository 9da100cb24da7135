/*
 * Shows the result of cancelling one voucher. On start it reads the code from the launch bundle
 * and sends it to the api couponCancel call. It then switches the status icon and text to success
 * or failure, depending on which callback fires. refundVoucher relies on api having been filled by
 * injectDagger. The confirm button closes this screen and CheckVouchersActivity2, while back
 * closes only this one.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.manager.AppManager;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;

import javax.inject.Inject;

public class RefundVoucherActivity extends BaseActivity {
    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.rtv_confirm)
    RoundTextView rtv_confirm;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_status)
    TextView tv_status;

    @Inject
    Api api;
    private String voucherCode;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_refund_voucher;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        // getLanguage() is dereferenced directly, so it must not be null here; only the exact
        // value "en" gets the fixed English title, and any other language gets the string
        // resource.
        if(Share.get().getLanguage().equals("en")){
            tv_title.setText("Refund Vouchers");
        }else {
            tv_title.setText(App.getStr(R.string.refund_voucher));
        }
        // With no bundle, no request is sent and the status views keep their layout defaults; a
        // missing "code" key still passes null on to couponCancel.
        if(getBundle()!=null){
            voucherCode=getBundle().getString("code");
            refundVoucher(voucherCode);
        }
        eventClick(iv_back).subscribe(o -> close());
        eventClick(rtv_confirm).subscribe(o -> {
            // Finishing CheckVouchersActivity2 through AppManager before close() means confirming
            // removes that screen as well, not just this one.
            AppManager.get().finishActivity(CheckVouchersActivity2.class);
            close();
        });
    }

    private void refundVoucher(String code) {
        // The handle for the pending request is kept in the inherited subscription field.
        subscription=api.couponCancel(code, new HttpOnNextListener2() {
            @Override
            public void onNext(Object response) {
                // The response body is ignored; any call that reaches onNext counts as a
                // successful refund.
                iv_status.setImageResource(R.mipmap.check_ok_160x160);
                tv_status.setText(App.getStr(R.string.refund_voucher_success));
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                iv_status.setImageResource(R.mipmap.check_fail_160x160);
                tv_status.setText(App.getStr(R.string.refund_voucher_fail));
                // The base listener's own failure handling runs only after the failure state has
                // been shown.
                super.onFail(errResponse);
            }

            @Override
            public void onError(Throwable error) {
                // Transport or parsing errors show the same failure state as a refusal reported by
                // the server.
                iv_status.setImageResource(R.mipmap.check_fail_160x160);
                tv_status.setText(App.getStr(R.string.refund_voucher_fail));
                super.onError(error);
            }
        });
    }
}
