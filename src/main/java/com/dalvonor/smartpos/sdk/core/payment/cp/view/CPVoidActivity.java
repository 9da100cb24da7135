/*
 * Runs the card-present void screen and reacts to its transaction flow. onCreate reads the
 * VoidOrder and callback key that start4 put in the intent extras, builds a VoidTxFlow with this
 * activity as listener, starts it, and shows ReadCardFragment in cp_container. The flow then
 * drives the UI through CpFlowCallback: loading and two-phase countdown dialogs, retry-or-cancel
 * dialogs after read errors, and print dialogs, many paths ending in finish(). When the QR step is
 * skipped a SignatureFragment is pushed on the back stack; it reports back through setTitleText
 * and showQrCode, which pops it and passes the bitmap to the flow.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.widget.CustomDialog2;
import com.dalvonor.smartpos.sdk.basic.widget.LoadingDialog2;
import com.dalvonor.smartpos.sdk.basic.widget.TimerDialog;
import com.dalvonor.smartpos.sdk.core.base.error.ReceiptBuilder;
import com.dalvonor.smartpos.sdk.core.base.ui.BaseActivity2;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.events.ui.QrCodeCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.VoidOrder;
import com.dalvonor.smartpos.sdk.core.payment.cp.process.CpFlowCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.process.CpPaymentFlow;
import com.dalvonor.smartpos.sdk.core.payment.cp.process.VoidTxFlow;

public class CPVoidActivity extends BaseActivity2 implements QrCodeCallback, CpFlowCallback, SignatureFragment.TitleCallback {

    /**
     * Extras key for the VoidOrder parcel; start4 writes it and initPresenter reads it, so both
     * sides must use this same constant.
     */
    private static final String MSG_KEY      = "msg";
    private static final String CALLBACK_KEY = "callback_key";
    /**
     * Tag under which onQrCodeSkipped adds the signature fragment, so onBackClick can look it up
     * again.
     */
    private static final String SIGNATURE_TAG = "signature_tag";

    /**
     * Built on the first showLoading call and reused afterwards with only its message changed;
     * null until then, which dismissLoading tolerates.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Set only in initPresenter, and only when the extras carry a VoidOrder; otherwise it stays
     * null, which the dialog handlers check before use.
     */
    protected VoidTxFlow presenter;
    /**
     * Null until the flow calls showCountdown; each such call replaces it with a new dialog.
     */
    private TimerDialog countdownDialog;

    @Override
    protected int getTitleResId() {
        return R.string.bill99_cp_title;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.bill99_activity_cp_consume;
    }

    @Override
    protected void onBackClick() {
        // Only the signature fragment is added with addToBackStack, so a non-empty back stack
        // means the signature screen is showing; back then shows a hint instead of leaving.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            SignatureFragment fragment = (SignatureFragment) getSupportFragmentManager().findFragmentByTag(SIGNATURE_TAG);
            if (fragment != null) {
                fragment.showTips();
            }
        } else if (presenter.cardReading) { //根据是否处于刷卡界面判断，是的话停止读卡
            presenter.stopReadCard();
        } else {
            finish();
        }
    }

    @Override
    public void setTitleText(int resId) {
    	TextView titleText = (TextView)findViewById(R.id.title);
    	titleText.setText(getString(resId));
    }
    
    @Override
    public void onQrCodeSkipped() {
        if (null != countdownDialog) {
            countdownDialog.dismiss();
        }
        if (findViewById(R.id.cp_container) != null) {
            SignatureFragment fragment = SignatureFragment.newInstance();
            // Pass the extras on to the signature fragment
            Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            // commitAllowingStateLoss lets this run even after the activity state was saved, where
            // a plain commit would throw IllegalStateException.
            fm.beginTransaction()
                    .add(R.id.cp_container, fragment, SIGNATURE_TAG)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        FragmentManager fm = getSupportFragmentManager();
        // Removes the signature fragment synchronously before the title is reset and the flow
        // shows the QR code; with an empty stack nothing is popped.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
        setTitleText(R.string.bill99_cp_title);
        presenter.showQrCode(bitmap);
    }

    @Override
    public void dismissCountdown(boolean finishActivity) {
        if (null != countdownDialog) {
            countdownDialog.dismiss();
        }
        if (finishActivity) {
            finish();
        }
    }

    @Override
    public void hideSignProgress() {
        finish();
    }

    @Override
    public void showCardPrompt() {
    }

    @Override
    public void hideCardPrompt() {
        dismissLoading();
    }

    @Override
    public void hideProgress() {
        dismissLoading();
        finish();
    }

    @Override
    public void hideCountdown() {
        if (null != countdownDialog) {
            countdownDialog.dismiss();
        }
    }

    @Override
    public void onCountdownQuery() {
        if (null != countdownDialog) {
            countdownDialog.startQueryCountdown(R.string.bill99_cp_countdown_query_dialog_text, PaymentConfig.getCpWaitTimeoutSeconds());
        }
    }

    @Override
    public void showCountdown() {
        countdownDialog = new TimerDialog.TimerDialogBuilder()
                .setContext(this)
                .setMessageId(R.string.bill99_cp_countdown_dialog_text)
                .setSeconds(PaymentConfig.getCommTimeoutSeconds())
                .setListener(new TimerDialog.TimerListener() {
                    @Override
                    public void onConsumeTimeout() {
                        SdkLogger.getLogger("CLIENT_BIZ").logObject("onConsumeTimerFinish()");
                        if (null != countdownDialog) {
                            countdownDialog.startQueryCountdown(R.string.bill99_cp_countdown_query_dialog_text, PaymentConfig.getCpWaitTimeoutSeconds());
                        }
                    }

                    @Override
                    public void onQueryTimeout() {
                        presenter.onQueryTimerFinish();
                    }
                })
                .build();
        countdownDialog.show();
    }

    @Override
    public void showException(SPOSException ex) {
        dismissLoading();
        if ("RC-002".equals(ex.resCode)) {
            showConfirmDialog(R.string.bill99_cp_tap_card, ex);
        } else {
            showConfirmDialog(R.string.bill99_dialog_read_card_fail_msg, ex);
        }
    }

    @Override
    public void showErrorCode(final String issuerCode, final String issuerMsg) {
        dismissLoading();
        new CustomDialog2.Builder(this)
                .setMessage(R.string.bill99_dialog_read_card_timeout_msg)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (null != presenter) {
                            presenter.startReadCard();
                        }
                    }
                })
                .setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Here the flow is used through its CpPaymentFlow type to report the
                        // issuer failure; finish runs only when a presenter exists.
                        if (null != presenter) {
                            ((CpPaymentFlow) presenter).respondFailCode(issuerCode, issuerMsg);
                            finish();
                        }
                    }
                })
                .setCancelable(false)
                .create().show();

    }

    @Override
    public void showError(String resCode, String resMsg) {
        finish();
    }

    @Override
    public void onReceiptReady() {
        new CustomDialog2.Builder(this)
                .setMessage(R.string.bill99_dialog_oqs_msg)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (null != presenter) {
                            presenter.printReceipt();
                        }
                    }
                })
                .setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (null != presenter) {
                            presenter.printResult();
                            finish();
                        }
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void onPrintError(final SPOSException ex) {
        dismissLoading();
        new CustomDialog2.Builder(this)
                .setMessage(ReceiptBuilder.getPrintErrorMessage(this, ex))
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoading(R.string.bill99_dialog_printing_msg);
                        if (null != presenter) {
                            presenter.printReceipt();
                        }
                    }
                })
                .setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (null != presenter) {
                            presenter.reportError(ex.resMsg);
                        }
                        finish();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void onPrintStart() {
        showLoading(R.string.bill99_dialog_printing_msg);
    }

    @Override
    public void onPrintSuccess() {
        dismissLoading();
    }

    @Override
    public void onPrintEnd() {
        finish();
    }

    @Override
    public void onPinFailed() {
        finish();
    }

    @Override
    public void onPinTimeout() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        showReadCardFragment();
    }

    @Override
    public void initViews() {
        finish();
    }

    /**
     * Entry point for callers: packs the order as a Parcelable and the callback key under the keys
     * initPresenter reads back, then launches this activity from currentActivity.
     */
    public static void start4(Activity currentActivity, VoidOrder order, long callbackKey) {
        Bundle params = new Bundle();
        params.putParcelable(MSG_KEY, order);
        params.putLong(CALLBACK_KEY, callbackKey);
        Intent intent = new Intent(currentActivity, CPVoidActivity.class);
        intent.putExtras(params);
        currentActivity.startActivity(intent);
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        Bundle extras   = getIntent().getExtras();
        VoidOrder voidOrder = extras.getParcelable(MSG_KEY);
        long callbackKey = extras.getLong(CALLBACK_KEY);
        if ( voidOrder != null) {
            presenter = new VoidTxFlow(this, voidOrder, callbackKey);
            // The listener is set before startTransaction so that callbacks fired as the
            // transaction starts already reach this activity.
            presenter.setListener(this);
            presenter.startTransaction();
        }
    }

    /**
     * 显示刷卡界面
     */
    private void showReadCardFragment() {
        // Added without a back-stack entry, so it stays as the base screen that onBackClick's
        // stack count ignores.
        ReadCardFragment readCardFragment = ReadCardFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.cp_container, readCardFragment).commitAllowingStateLoss();
    }

    private void showLoading(int messageId) {
        // Does nothing while the activity is finishing; an existing dialog is reused with the new
        // message instead of building another.
        if (!isFinishing()) {
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog2.LoadingDialogBuilder()
                        .setContext(this)
                        .setMessageId(messageId)
                        .build();
            } else {
                loadingDialog.setMessage(messageId);
            }
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 确认弹窗
     */
    private void showConfirmDialog(int resId, final SPOSException ex) {
        // Sure restarts card reading; cancel passes the original exception to onError3 and closes
        // the screen, but only when a presenter exists.
        new CustomDialog2.Builder(this)
                .setMessage(resId)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (null != presenter) {
                            presenter.startReadCard();
                        }
                    }
                })
                .setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (null != presenter) {
                            presenter.onError3(ex);
                            finish();
                        }
                    }
                })
                .setCancelable(false)
                .create().show();
    }

}
