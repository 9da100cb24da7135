/*
 * Runs the card-present pre-authorisation screen. It reads a PreAuthRequest and a callback handle
 * from its intent, builds a PreAuthFlow, starts the transaction and shows the read-card fragment
 * in the same layout the purchase screen uses. The flow reports progress through the callback
 * methods, which open loading, retry, print-error and countdown dialogs. Dialog buttons either
 * call back into the flow or finish the activity. Most dialog-opening callbacks, and
 * dismissLoading, first check isFinishing and do nothing once the activity is closing, so a late
 * flow callback cannot open a dialog on a closing screen.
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
import com.dalvonor.smartpos.sdk.core.base.ui.BaseActivity2;
import com.dalvonor.smartpos.sdk.core.base.error.ReceiptBuilder;
import com.dalvonor.smartpos.sdk.core.payment.CountdownConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.events.ui.QrCodeCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.PreAuthRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.process.CpFlowCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.process.CpPaymentFlow;
import com.dalvonor.smartpos.sdk.core.payment.cp.process.PreAuthFlow;

public class CPPreAuthActivity extends BaseActivity2 implements QrCodeCallback, CpFlowCallback, SignatureFragment.TitleCallback {

    /**
     * Intent extra keys shared by start, which writes them, and initController, which reads them;
     * changing one breaks the other.
     */
    private static final String MSG_KEY = "msg";
    private static final String CALLBACK_KEY = "callback_key";
    /**
     * Tag used both to add the signature fragment in hideSignProgress and to find it in
     * onBackClick.
     */
    private static final String SIGNATURE_TAG = "signature_tag";
    /**
     * Built by the first showLoading call and then reused with a new message each time.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Stays null when the intent has no request; the null-guarded dialog actions then do nothing.
     */
    private PreAuthFlow controller;
    /**
     * Null until startCountdown runs, which is why dismissal and restart check it first.
     */
    private TimerDialog countdownDialog;

    /**
     * 启动预授权界面
     */
    public static void start(Activity context, PreAuthRequest msg, long callback) {
        // The request is stored as a parcelable and the callback as a long, and onCreate rebuilds
        // the flow from them.
        Bundle bundle = new Bundle();
        bundle.putParcelable(MSG_KEY, msg);
        bundle.putLong(CALLBACK_KEY, callback);
        Intent intent = new Intent(context, CPPreAuthActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleResId() {
        return R.string.bill99_cp_title;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.bill99_activity_cp_consume;
    }

    @Override
    public void setTitleText(int res) {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(res));
    }

    @Override
    public void initViews() {
        finish();
    }

    /**
     * 显示loading
     */
    private void showLoading(final int msgId) {
        // Returns without showing anything once the activity is finishing; otherwise it creates
        // the dialog once or updates the existing one's message.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog2.LoadingDialogBuilder().setContext(this).setMessageId(msgId).build();
            } else {
                loadingDialog.setMessage(msgId);
            }
            loadingDialog.show();
        }
    }

    /**
     * 关闭loading
     */
    private void dismissLoading() {
        // Also skipped once finishing has begun, so on this screen a loading dialog is not
        // dismissed by this method after finish.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showCardPrompt() {

    }

    @Override
    public void hideCardPrompt() {
        dismissLoading();
    }

    @Override
    public void showErrorCode(final String errorCode, final String errorMessage) {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("onReadCardTimeOut");
        // A late timeout callback on a finishing activity is logged and ignored, so no dialog
        // opens over a closing screen.
        if (isFinishing()) {
            SdkLogger.getLogger("CLIENT_BIZ").logObject("activity is finishing");
            return;
        }
        dismissLoading();
        // The user must pick a button. OK restarts card reading. Cancel reaches respondFailCode
        // through a CpPaymentFlow cast, passing the given code and message, and then finishes, and
        // it does so only when a flow exists.
        new CustomDialog2.Builder(this).setMessage(R.string.bill99_dialog_read_card_timeout_msg)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (controller != null) {
                            controller.startReadCard();
                        }
                    }
                }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (controller != null) {
                            ((CpPaymentFlow) controller).respondFailCode(errorCode, errorMessage);
                            finish();
                        }
                    }
                }).setCancelable(false).create().show();
    }

    @Override
    public void showError(final String errorCode, final String errorMsg) {
        finish();
    }

    @Override
    public void showException(final SPOSException exception) {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("onFailReadCard");
        dismissLoading();
        // Exactly RC-002 selects the tap-card message. Every other resCode, null included, selects
        // the generic read-failure message, and both open the same retry dialog.
        if ("RC-002".equals(exception.resCode)) {
            this.showRetryDialog(R.string.bill99_cp_tap_card, exception);
        } else {
            this.showRetryDialog(R.string.bill99_dialog_read_card_fail_msg, exception);
        }
    }

    /**
     * 显示读卡操作的错误
     */
    private void showRetryDialog(int msgResId, final SPOSException exception) {
        // The finishing check sits here as well as in its callers, so both error paths stop
        // showing dialogs once the activity is closing.
        if (isFinishing()) {
            SdkLogger.getLogger("CLIENT_BIZ").logObject("activity is finishing");
            return;
        }
        // OK reads the card again through the flow. Cancel forwards the exception to onError3 and
        // finishes. Neither happens without a flow, and the dialog cannot be cancelled with back
        // or an outside tap.
        new CustomDialog2.Builder(this).setMessage(msgResId).setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (controller != null) {
                    controller.startReadCard();
                }
            }

        }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (controller != null) {
                    controller.onError3(exception);
                    finish();
                }
            }
        }).setCancelable(false).create().show();
    }

    @Override
    public void hideProgress() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("onCancelReadCard");
        // Since dismissLoading is skipped once finishing, it runs here before finish is called.
        dismissLoading();
        finish();
    }

    private void addMainFragment() {
        // Added without a back-stack entry, so the back stack count stays at zero until the
        // signature step; onBackClick uses that count to tell the two stages apart. Committing
        // with state loss avoids an exception if state was already saved.
        ReadCardFragment qfragment = ReadCardFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.cp_container, qfragment).commitAllowingStateLoss();
    }

    @Override
    public void hideSignProgress() {
        // Closes any running countdown before the signature step starts.
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        // When the container is present, the signature fragment is layered over the read-card
        // fragment with the launch extras and SIGNATURE_TAG. Its back-stack entry switches back
        // handling to the signature tips and is later removed by showQrCode.
        if (findViewById(R.id.cp_container) != null) {
            SignatureFragment signatureFragment = SignatureFragment.newInstance();
            signatureFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.cp_container, signatureFragment, SIGNATURE_TAG).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @Override
    public void showQrCode(Bitmap qrCode) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Popping one entry removes the signature fragment and leaves the read-card fragment. The
        // title is reset because the signature step can change it through setTitleText. The flow
        // call that follows is not null-guarded and expects a flow from onCreate.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
        setTitleText(R.string.bill99_cp_title);
        controller.showQrCode(qrCode);
    }

    @Override
    public void onPrintStart() {
        // Shows the shared loading dialog with the printing text; onPrintSuccess or onPrintError
        // dismisses it.
        showLoading(R.string.bill99_dialog_printing_msg);
    }

    @Override
    public void onPrintEnd() {
        finish();
    }

    @Override
    public void onPrintError(final SPOSException exception) {
        // Ignored once finishing, so a failed print that arrives late opens no dialog.
        if (isFinishing()) {
            SdkLogger.getLogger("CLIENT_BIZ").logObject("activity is finishing");
            return;
        }
        dismissLoading();
        // The message is built by ReceiptBuilder from the exception. OK retries the print. Cancel
        // passes resMsg to reportError when a flow exists and finishes in every case.
        new CustomDialog2.Builder(this).setMessage(ReceiptBuilder.getPrintErrorMessage(this, exception))
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (controller != null) {
                            controller.printReceipt();
                        }
                    }

                }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (controller != null) {
                            controller.reportError(exception.resMsg);
                        }
                        finish();
                    }
                }).setCancelable(false).create().show();
    }

    @Override
    public void onPrintSuccess() {
        dismissLoading();
    }

    @Override
    public void onQrCodeSkipped() {
        // Skipped while finishing. Otherwise OK prints the receipt and keeps the screen open, and
        // Cancel calls printResult and finishes, but only when a flow exists.
        if (isFinishing()) {
            SdkLogger.getLogger("CLIENT_BIZ").logObject("activity is finishing");
            return;
        }
        new CustomDialog2.Builder(this).setMessage(R.string.bill99_dialog_oqs_msg).setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (controller != null) {
                    controller.printReceipt();
                }
            }

        }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); // dialog消失
                 if (controller != null) {
                controller.printResult();
                finish();
                }
            }
        }).setCancelable(false).create().show();
    }

    @Override
    public void onQrCodeSkippedFinish() {
        finish();
    }

    @Override
    public void onQueryTimeoutFinish() {
        finish();
    }

    @Override
    public void setHomeKeyDisabled(boolean killProcess) {
        // Any countdown is dismissed first; the activity finishes only when killProcess is true.
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }

        if (killProcess) {
            finish();
        }
    }

    @Override
    protected void onBackClick() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("onBackEvent");

        FragmentManager fm = this.getSupportFragmentManager();
        // The back stack is non-empty only after hideSignProgress pushed the signature fragment,
        // and then back only shows its tips, so the back key cannot leave the signature step.
        if (fm.getBackStackEntryCount() > 0) {
            SignatureFragment fragment = (SignatureFragment) fm.findFragmentByTag(SIGNATURE_TAG);
            if (fragment != null) {
                fragment.showTips();
                SdkLogger.getLogger("CLIENT_BIZ").logObject("fragment.onBackClick");
            }
        } else {
            // On the read-card stage this reads controller without a null check. If a card read is
            // running, back stops it and detaches the listener so no further flow callbacks reach
            // this screen, which stays open; otherwise back finishes the activity.
            SdkLogger.getLogger("CLIENT_BIZ")
                    .info("mCPPreAuthController.isReadingCard: %s", controller.cardReading);
            if (controller.cardReading) {
                controller.stopReadCard();
                controller.setListener((CpFlowCallback) null);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onPinFailed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flow is created and its transaction started before the read-card fragment is shown.
        super.onCreate(savedInstanceState);
        initController();
        addMainFragment();
    }

    /**
     * 初始化PreAuthFlow对象
     */
    private void initController() {
        // With no request extra, no flow is built and no transaction starts, while the read-card
        // fragment is still added.
        Bundle bundle = getIntent().getExtras();
        PreAuthRequest msg = bundle.getParcelable(MSG_KEY);
        long callback = bundle.getLong(CALLBACK_KEY);
        if (msg != null) {
            controller = new PreAuthFlow(this, msg, callback);
            controller.setListener(this);
            controller.startTransaction();
        }
    }

    /**
     * 顯示消費倒數計時
     */
    @Override
    public void startCountdown() {
        // A single dialog first counts down CountdownConfig.getConsumeSeconds(). On expiry it
        // switches to a query countdown of getQuerySeconds(), and when that ends the flow's
        // onQueryTimerFinish is called. Each call replaces the field with a newly built dialog.
        countdownDialog = new TimerDialog.TimerDialogBuilder().setContext(this).setMessageId(R.string.bill99_cp_countdown_dialog_text).setSeconds(CountdownConfig.getConsumeSeconds()).setListener(new TimerDialog.TimerListener() {

            @Override
            public void onConsumeTimeout() {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("onConsumeTimerFinish()");
                if (countdownDialog != null) {
                    countdownDialog.startQueryCountdown(R.string.bill99_cp_countdown_query_dialog_text, CountdownConfig.getQuerySeconds());
                }
            }

            @Override
            public void onQueryTimeout() {
                controller.onQueryTimerFinish();
            }
        }).build();
        countdownDialog.show();
    }

    @Override
    public void pauseCountdown() {
        // The dialog is dismissed rather than frozen, so nothing from the interrupted countdown
        // carries over.
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
    }

    @Override
    public void resumeCountdown() {
        // Restarts only the query phase, always with the full CountdownConfig.getQuerySeconds()
        // value, whichever phase was running at the pause.
        if (countdownDialog != null) {
            countdownDialog.startQueryCountdown(R.string.bill99_cp_countdown_query_dialog_text, CountdownConfig.getQuerySeconds());
        }
    }
}
