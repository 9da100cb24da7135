/*
 * Runs the on-screen side of a card-present refund. start() places a RefundOrder and a callback
 * key in the Intent. onCreate turns them into a RefundFlow, makes this activity its listener,
 * starts the transaction and shows the card-reading fragment. The flow then calls back into this
 * activity to show or hide the shared loading dialog, a request-then-query timer dialog,
 * retry-or-cancel dialogs and a signature fragment, and most of those paths end in finish(). flow
 * stays null when no order was passed, which the dialog handlers check before using it.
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
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.RefundOrder;
import com.dalvonor.smartpos.sdk.core.payment.cp.process.CpFlowCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.process.CpPaymentFlow;
import com.dalvonor.smartpos.sdk.core.payment.cp.process.RefundFlow;

public class CPRefundActivity extends BaseActivity2 implements QrCodeCallback, CpFlowCallback, SignatureFragment.TitleCallback {
    /**
     * Tag the signature fragment is added under; onBackClick finds the fragment by it.
     */
    private final static String SIGNATURE_TAG = "signature_tag";
    /**
     * Keys shared by start, which writes the extras, and initFlow, which reads them.
     */
    private static final String MSG_KEY = "msg";
    private static final String CALLBACK_KEY = "callback_key";
    /**
     * Assigned only by initFlow, when a RefundOrder is present.
     */
    protected RefundFlow flow;
    /**
     * Created lazily and then reused, with its message swapped per call.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Rebuilt on each startCountdown, and dismissed by stopCountdown, setReading and
     * onSignatureRequired.
     */
    private TimerDialog countdownDialog; //倒计时弹框

    /**
     * Card-read error prompt. Sure retries the read, and cancel forwards the exception to
     * flow.onError3 and closes. It is not cancelable, so the user must choose.
     */
    private void showErrorDialog(int resId, final SPOSException exception) {
        new CustomDialog2.Builder(this)
                .setMessage(resId)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (flow != null) {
                            flow.startReadCard();
                        }
                    }
                }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (flow != null) {
                    flow.onError3(exception);
                    // With a null flow, cancel only dismisses the dialog and the screen stays.
                    finish();
                }
            }
        })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Entry point. The order is sent as a Parcelable extra, and the key reaches RefundFlow
     * unchanged.
     */
    public static void start(Activity activity, RefundOrder msg, long callbackKey) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MSG_KEY, msg);
        bundle.putLong(CALLBACK_KEY, callbackKey);

        Intent intent = new Intent(activity, CPRefundActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void showLoadingDialog(int resId) {
        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog2.LoadingDialogBuilder()
                        .setContext(this)
                        .setMessageId(resId)
                        .build();
            } else {
                // The already-built dialog is reused; only its text changes.
                loadingDialog.setMessage(resId);
            }
            loadingDialog.show();
        }
    }

    /**
     * A missing order leaves flow null and starts nothing, while onCreate still adds the read-card
     * fragment.
     */
    private void initFlow() {
        Bundle bundle = getIntent().getExtras();
        RefundOrder msg = bundle.getParcelable(MSG_KEY);
        long key = bundle.getLong(CALLBACK_KEY);
        if (msg != null) {
            flow = new RefundFlow(this, msg, key);
            // Set before startTransaction, so callbacks raised from the start of the flow reach
            // this activity.
            flow.setListener(this);
            flow.startTransaction();
        }
    }

    private void initFragment() {
        ReadCardFragment f = ReadCardFragment.newInstance();
        // The commit is allowed after state saving, so the add may be lost if the activity is
        // restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.cp_container, f)
                .commitAllowingStateLoss();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected int getContentLayoutId() {
        // The shared layout supplies R.id.title and R.id.cp_container.
        return R.layout.bill99_activity_cp_consume;
    }

    @Override
    protected int getTitleResId() {
        return R.string.bill99_cp_title;
    }

    /**
     * TitleCallback used by the signature fragment; it requires R.id.title.
     */
    @Override
    public void setTitleText(int resId) {
        TextView textTitle = (TextView) findViewById(R.id.title);
        textTitle.setText(getString(resId));
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        FragmentManager fm = getSupportFragmentManager();
        // The signature fragment is the only back-stack entry this activity adds. It is removed at
        // once, before the title reset and before the bitmap is passed to the flow.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
        setTitleText(R.string.bill99_cp_title);

        flow.showQrCode(bitmap);
    }

    /**
     * Print error. Sure shows progress and prints again, and cancel reports e.resMsg and finishes
     * even without a flow.
     */
    @Override
    public void onError3(final SPOSException e) {
        dismissLoadingDialog();
        // The message comes from ReceiptBuilder, built from the exception.
        String message = ReceiptBuilder.getPrintErrorMessage(this, e);
        new CustomDialog2.Builder(this)
                .setMessage(message)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoadingDialog(R.string.bill99_dialog_printing_msg);
                        // 重新打印
                        if (flow != null) {
                            flow.printReceipt();
                        }
                    }
                }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (flow != null) {
                    flow.reportError(e.resMsg);
                }
                finish();
            }
        })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Shows the fixed read-card-timeout text. commCode and commMsg are only used by the cancel
     * path.
     */
    @Override
    public void showErrorCode(final String commCode, final String commMsg) {
        dismissLoadingDialog();
        new CustomDialog2.Builder(this)
                .setMessage(R.string.bill99_dialog_read_card_timeout_msg)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (flow != null) {
                            flow.startReadCard();
                        }
                    }
                }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel returns the failure code through respondFailCode, reached via the
                // CpPaymentFlow type.
                if (flow != null) {
                    ((CpPaymentFlow) flow).respondFailCode(commCode, commMsg);
                    finish();
                }
            }
        })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * The countdown dialog is always closed first. reading true also ends the screen.
     */
    @Override
    public void setReading(boolean reading) {
        if (countdownDialog != null) { // 关闭倒计时弹框
            countdownDialog.dismiss();
        }

        if (reading) {
            finish();
        }
    }

    @Override
    public void onPinFailed() {
        finish();
    }

    /**
     * RC-002 gives the tap-card prompt. Every other resCode, null included, gives the generic
     * failure text with the same retry and cancel choices.
     */
    @Override
    public void showException(SPOSException e) {
        dismissLoadingDialog();
        if ("RC-002".equals(e.resCode)) {
            //请重新按入卡口刷卡;
            showErrorDialog(R.string.bill99_cp_tap_card, e);
        } else {
            showErrorDialog(R.string.bill99_dialog_read_card_fail_msg, e);
        }
    }

    /**
     * Arguments unused; the activity just finishes.
     */
    @Override
    public void showError(String code, String message) {
        finish();
    }

    /**
     * The signature fragment on the back stack gets showTips instead of a back navigation. An
     * active card read is stopped without closing, and otherwise the activity finishes.
     */
    @Override
    protected void onBackClick() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            SignatureFragment sigFrag = (SignatureFragment) fm.findFragmentByTag(SIGNATURE_TAG);
            if (sigFrag != null) {
                sigFrag.showTips();
            }
        } else {
            // 正在读卡
            if (flow.cardReading) {
                flow.stopReadCard();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onFlowEnd() {
        finish();
    }

    @Override
    public void onFlowAbort() {
        finish();
    }

    /**
     * Skipped QR. Sure prints the receipt and stays, and cancel prints the result and closes.
     */
    @Override
    public void onQrCodeSkipped() {
        new CustomDialog2.Builder(this)
                .setMessage(R.string.bill99_dialog_oqs_msg)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 重新打印
                        if (flow != null) {
                            flow.printReceipt();
                        }
                    }
                }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (flow != null) {
                    flow.printResult();
                    finish();
                }
            }
        })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Shares the loading dialog, replacing its previous text.
     */
    @Override
    public void onPrintStart() {
        showLoadingDialog(R.string.bill99_dialog_printing_msg);
    }

    /**
     * Progress is hidden only; closing waits for onPrintEnd.
     */
    @Override
    public void onPrintSuccess() {
        dismissLoadingDialog();
    }

    @Override
    public void onPrintEnd() {
        finish();
    }

    /**
     * Empty, so a skipped step has no visible effect.
     */
    @Override
    public void onStepSkipped() {

    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void onFlowComplete() {
        dismissLoadingDialog();
        finish();
    }

    /**
     * Clears the countdown before the signature pad appears. The fragment gets the launch extras
     * and is added only when the container exists. It goes on the back stack so showQrCode and
     * onBackClick can detect it.
     */
    @Override
    public void onSignatureRequired() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }

        if (findViewById(R.id.cp_container) != null) {
            //signature fragment
            SignatureFragment sf = SignatureFragment.newInstance();
            sf.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.cp_container, sf, SIGNATURE_TAG)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onFlowClosed() {
        finish();
    }

    /**
     * The flow is built before the read-card fragment is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFlow();

        initFragment();
    }

    /**
     * The request stage counts getCommTimeoutSeconds, then the same dialog runs a query stage of
     * getCpWaitTimeoutSeconds, and then flow.onQueryTimerFinish is called. With 45 and 30, for
     * example, the flow hears about 75 seconds in.
     */
    @Override
    public void startCountdown() {
        countdownDialog = new TimerDialog.TimerDialogBuilder()
                .setContext(this)
                .setMessageId(R.string.bill99_cp_countdown_dialog_text)
                .setSeconds(PaymentConfig.getCommTimeoutSeconds()) // 请求超时
                .setListener(new TimerDialog.TimerListener() {
                    @Override
                    public void onConsumeTimeout() {
                        SdkLogger.getLogger("CLIENT_BIZ").logObject("onConsumeTimerFinish()");
                        if (countdownDialog != null) {
                            countdownDialog.startQueryCountdown(R.string.bill99_cp_countdown_query_dialog_text, PaymentConfig.getCpWaitTimeoutSeconds()); // 查询超时
                        }
                    }

                    @Override
                    public void onQueryTimeout() {
                        flow.onQueryTimerFinish();
                    }
                })
                .build();
        countdownDialog.show();
    }

    @Override
    public void stopCountdown() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
    }

    /**
     * Starts only the query stage, and is ignored if startCountdown never ran.
     */
    @Override
    public void showQueryCountdown() {
        if (countdownDialog != null) {
            countdownDialog.startQueryCountdown(R.string.bill99_cp_countdown_query_dialog_text, PaymentConfig.getCpWaitTimeoutSeconds()); // 查询超时
        }
    }
}
