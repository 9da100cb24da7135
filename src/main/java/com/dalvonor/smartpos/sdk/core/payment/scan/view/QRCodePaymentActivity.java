/*
 * Hosts the QR payment screen as a separate Activity. launch stores the model and callback key in
 * the Intent extras under the fragment's keys. onCreate reads them back and asks
 * ScanViewController to place the fragment in the container, then registers a dismiss listener
 * that finishes the Activity. Key presses go to ScanViewController first.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.ScanCsbConsumeModel;

public class QRCodePaymentActivity extends FragmentActivity {
    private void startPayment() {
        Bundle arg = getIntent().getExtras();
        ScanCsbConsumeModel m = arg.getParcelable(BaseQrCodePaymentFragment.MSG_KEY);
        // getLong returns 0 when the key is missing, and the value is boxed to Long here.
        Long callbackKey = arg.getLong(BaseQrCodePaymentFragment.CALLBACK_KEY);
        ScanViewController.getInstance().startFragment(this, R.id.scan_csb_container, m,  callbackKey);
    }

    /**
     * 以独立的Activity形式展示二维码收款页面
     * @param host 未必是本Activity对象
     */
    public static void launch(Activity host, ScanCsbConsumeModel m, long callbackKey) {
        // Uses the same key names that startPayment and the fragment's readArguments read back.
        Bundle args = new Bundle();
        args.putParcelable(BaseQrCodePaymentFragment.MSG_KEY, m);
        args.putLong(BaseQrCodePaymentFragment.CALLBACK_KEY, callbackKey);
        Intent intent = new Intent(host, QRCodePaymentActivity.class);
        intent.putExtras(args);
        host.startActivity(intent);
    }

    private void registerFinishCallback() {
        // Closes this Activity when ScanViewController reports the payment screen dismissed.
        ScanViewController.getInstance().setDismissListener(new ScanViewController.DismissListener() {
            @Override
            public void onDismiss() {
                QRCodePaymentActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill99_activity_scan_csb_container);
        startPayment();
        registerFinishCallback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ScanViewController sees each key first, and default handling runs only when it returns
        // false, so a consumed back key-down does not close the Activity.
        return ScanViewController.getInstance().handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
