/*
 * Runs the card screen for a PreAuthCompleteVoidTxn with the same structure as
 * CPPreAuthCompleteActivity, but drives a VoidTradeFlow presenter. start() puts the transaction
 * and a callback key into the intent. onCreate builds the presenter, starts its transaction, and
 * adds the read-card fragment to cp_container. The presenter then reports progress through the
 * callback methods here, which switch between the read-card, signature and QR screens, run the
 * loading and two-phase countdown dialogs, and offer retry-or-cancel choices. The presenter, one
 * reused loading dialog and the current countdown dialog are the state these callbacks share.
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
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.PreAuthCompleteVoidTxn;
import com.dalvonor.smartpos.sdk.core.payment.cp.process.CpFlowCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.process.CpPaymentFlow;
import com.dalvonor.smartpos.sdk.core.payment.cp.process.VoidTradeFlow;

public class CPPreAuthCompleteVoidActivity extends BaseActivity2 implements QrCodeCallback, CpFlowCallback, SignatureFragment.TitleCallback {

    /**
     * Stays null when the extras carry no transaction, so every dialog handler tests it first.
     */
    protected VoidTradeFlow presenter;
    /**
     * Created lazily by showLoading and reused afterwards with a changed message.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Each startCountdown call builds a fresh dialog here; the other methods only dismiss it or
     * move it to the query phase.
     */
    private TimerDialog countdownDialog;
    /**
     * Keys under which start() stores the extras and initPresenter reads them. The signature
     * fragment receives the same bundle as its arguments.
     */
    private static final String msgKey = "msg";
    private static final String callbackKey = "callback_key";
    /**
     * Lets onBackClick find the signature fragment that onQrCodeSkipped added under this tag.
     */
    private static final String signatureTagKey = "signature_tag";

    @Override
    protected int getContentLayoutId() {
        // The layout must contain the title TextView and the cp_container that all fragments here
        // go into.
        return R.layout.bill99_activity_cp_consume;
    }

    /**
     * 修改标题
     *
     * @param titleId 标题资源ID
     */
    @Override
    public void setTitleText(int titleId) {
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(getString(titleId));
    }

    @Override
    public void showQrCode(Bitmap qrCodeBitmap) {
        // A back-stack entry exists only after onQrCodeSkipped, so it marks the signature
        // fragment. That fragment is popped immediately, then the title is reset and the presenter
        // shows the QR code.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
        setTitleText(R.string.bill99_cp_title);
        presenter.showQrCode(qrCodeBitmap);
    }

    @Override
    public void showCardPrompt() {
        // 不显示
    }

    @Override
    public void hideCardPrompt() {
        // Since showCardPrompt shows nothing, hiding the prompt only means dismissing any loading
        // dialog.
        hideLoading();
    }

    @Override
    public void showErrorCode(final String errCode, final String errDesc) {
        // Always shows the read-card-timeout text, whatever the code. Sure reads the card again;
        // cancel reports errCode and errDesc as a failure and closes.
        hideLoading();
        new CustomDialog2.Builder(this).setMessage(R.string.bill99_dialog_read_card_timeout_msg)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.startReadCard();
                        }
                    }
                }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (presenter != null) {
                    ((CpPaymentFlow) presenter).respondFailCode(errCode, errDesc);
                    finish();
                }
            }
        }).setCancelable(false).create().show();
    }

    @Override
    public void showError(String errCode, String errDesc) {
        // Ignores the code and description and closes.
        finish();
    }

    @Override
    public void hideProgress() {
        // Loading is dismissed before the screen finishes.
        hideLoading();
        finish();
    }

    @Override
    public void onQrCodeSkipped() {
        // The countdown is stopped. The signature fragment then goes on the back stack over
        // cp_container with this activity's extras, which sends later Back presses to the tips
        // branch.
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        // If the layout lacks cp_container, this step adds nothing.
        if (findViewById(R.id.cp_container) != null) {
            SignatureFragment signatureFragment = SignatureFragment.newInstance();
            signatureFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.cp_container, signatureFragment, signatureTagKey)
                    .addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @Override
    public void hideSignProgress() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transaction starts before the read-card fragment appears, and the fragment is added
        // even when the presenter could not be built.
        initPresenter();
        showReadCardFragment();
    }

    @Override
    public void startCountdown() {
        // The first phase lasts the communication timeout. When it ends, the same dialog starts
        // the query phase for the wait timeout, and only the end of that phase reaches the
        // presenter. With 45 and 15 seconds set, onQueryTimerFinish fires about 60 seconds in.
        countdownDialog = new TimerDialog.TimerDialogBuilder()
                .setContext(this)
                .setMessageId(R.string.bill99_cp_countdown_dialog_text)
                .setSeconds(PaymentConfig.getCommTimeoutSeconds())
                .setListener(new TimerDialog.TimerListener() {
                    @Override
                    public void onConsumeTimeout() {
                        SdkLogger.getLogger("CLIENT_BIZ").logObject("onConsumeTimerFinish()");
                        if (countdownDialog != null) {
                            countdownDialog.startQueryCountdown(R.string.bill99_cp_countdown_query_dialog_text,
                                    PaymentConfig.getCpWaitTimeoutSeconds());
                        }
                    }

                    @Override
                    public void onQueryTimeout() {
                        presenter.onQueryTimerFinish();
                    }
                }).build();
        countdownDialog.show();
    }

    @Override
    public void stopCountdown() {
        // Dismisses without clearing the field, so showCountdownQuery can still reach this dialog.
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
    }

    @Override
    public void showCountdownQuery() {
        // Enters the query phase directly, as the first phase does when it expires. Has no effect
        // before startCountdown has run.
        if (countdownDialog != null) {
            countdownDialog.startQueryCountdown(
                    R.string.bill99_cp_countdown_query_dialog_text, PaymentConfig.getCpWaitTimeoutSeconds());
        }
    }

    private void initPresenter() {
        // Reads back the values start() wrote. A missing callback key comes back as 0 from
        // getLong.
        Bundle bundle = getIntent().getExtras();
        PreAuthCompleteVoidTxn txn = bundle.getParcelable(msgKey);
        long callbackKey = bundle.getLong(CPPreAuthCompleteVoidActivity.callbackKey);
        if (txn != null) {
            presenter = new VoidTradeFlow(this, txn, callbackKey);
            // Registering the listener before startTransaction lets callbacks raised during start
            // reach this screen.
            presenter.setListener(this);
            presenter.startTransaction();
        }
    }

    private void showReadCardFragment() {
        // No tag and no back-stack entry, so the back-stack count stays 0 while this fragment
        // shows and Back never pops it.
        ReadCardFragment readCardFragment = ReadCardFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.cp_container, readCardFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initViews() {
        // Closes the screen rather than building any views.
        finish();
    }

    @Override
    public void onPinFailed() {
        // PIN failure and PIN timeout both close the screen with no message.
        finish();
    }

    @Override
    public void onPinTimeout() {
        finish();
    }

    @Override
    protected int getTitleResId() {
        // Matches the title that showQrCode puts back.
        return R.string.bill99_cp_title;
    }

    private void showLoading(int resourceId) {
        // No dialog is shown on a finishing activity. Otherwise one dialog is created and later
        // reused with a new message.
        if (!CPPreAuthCompleteVoidActivity.this.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog2.LoadingDialogBuilder().setContext(this).setMessageId(resourceId)
                        .build();
            } else {
                loadingDialog.setMessage(resourceId);
            }
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // A no-op when no loading dialog was ever created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onBackClick() {
        // With the signature fragment on the back stack, Back shows its tips instead of popping
        // it. Otherwise Back stops a card read that the presenter marks as active, and closes the
        // screen only when no read is running.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            SignatureFragment signatureFragment = (SignatureFragment) fragmentManager
                    .findFragmentByTag(signatureTagKey);
            if (signatureFragment != null) {
                signatureFragment.showTips();
            }
        } else {
            if (presenter.cardReading) {
                presenter.stopReadCard();
            } else {
                finish();
            }
        }
    }

    @Override
    public void setHomeKeyDisabled(boolean isSucceed) {
        // Always dismisses the countdown, but closes the screen only when isSucceed is true.
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        if (isSucceed) {
            finish();
        }
    }

    @Override
    public void onPrintStart() {
        // Remains visible until onPrintSuccess or onPrintError dismisses it.
        showLoading(R.string.bill99_dialog_printing_msg);
    }

    @Override
    public void onPrintSuccess() {
        hideLoading();
    }

    @Override
    public void onPrintError(final SPOSException e) {
        hideLoading();
        // The message comes from ReceiptBuilder based on the exception. Sure retries the print;
        // cancel reports resMsg and finishes whether or not a presenter exists.
        new CustomDialog2.Builder(this).setMessage(ReceiptBuilder.getPrintErrorMessage(this, e))
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.printReceipt();
                        }
                    }
                }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (presenter != null) {
                    presenter.reportError(e.resMsg);
                }
                finish();
            }
        }).setCancelable(false).create().show();
    }

    @Override
    public void showException(final SPOSException e) {
        // Only the message differs between the two branches; both use the retry-or-cancel dialog.
        hideLoading();
        // RC-002 asks for the card to be tapped again
        if ("RC-002".equals(e.resCode)) {
            showErrorDialog(R.string.bill99_cp_tap_card, e);
        } else {
            showErrorDialog(R.string.bill99_dialog_read_card_fail_msg, e);
        }
    }

    @Override
    public void onPrintEnd() {
        // The screen closes once printing ends.
        finish();
    }

    @Override
    public void onReceiptReady() {
        // Asks before printing. Sure prints through the presenter, whose print callbacks then
        // manage loading. Cancel calls printResult and closes.
        new CustomDialog2.Builder(this).setMessage(R.string.bill99_dialog_oqs_msg)
                .setSureButton(R.string.bill99_dialog_sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (presenter != null) {
                                    presenter.printReceipt();
                                }
                            }
                        })
                .setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.printResult();
                            finish();
                        }
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void showErrorDialog(int messageId, final SPOSException e) {
        // Used by showException. The dialog cannot be cancelled, so the user must choose: sure
        // restarts card reading, cancel passes the exception to onError3 and closes.
        new CustomDialog2.Builder(this)
                .setMessage(messageId)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.startReadCard();
                        }
                    }
                })
                .setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.onError3(e);
                            finish();
                        }
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    public static void start(Activity activity, PreAuthCompleteVoidTxn consumeTxn, long resultCallbackKey) {
        // Packs the transaction as a Parcelable and the key as a long under the keys initPresenter
        // expects. A null transaction leaves the presenter unset. Started without a request code,
        // so no result returns through onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putParcelable(msgKey, consumeTxn);
        bundle.putLong(callbackKey, resultCallbackKey);
        Intent intent = new Intent(activity, CPPreAuthCompleteVoidActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
