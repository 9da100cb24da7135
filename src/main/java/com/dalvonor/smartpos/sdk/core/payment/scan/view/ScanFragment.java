/*
 * Renders the customer-scan QR payment screen and drives the receipt-printing prompts around it.
 * setupViews fills in the tip text with the pay type's logo name and the amount converted from fen
 * to yuan in two text sizes. It also measures the QR image so that qrCodeSize becomes half its
 * width. The presenter's callbacks then steer printing: onReceiptReady asks whether to print,
 * onPrintRequested and onPrintFinished show and hide one shared loading dialog, and onError hides
 * that dialog and offers either onPrintResult(1, false) or an exit through notifyError. Every
 * presenter call is guarded by a null check, and each cancel path calls finishPayment.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.view;

import android.content.DialogInterface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.util.AmountFormatter;
import com.dalvonor.smartpos.sdk.basic.widget.CustomDialog2;
import com.dalvonor.smartpos.sdk.basic.widget.LoadingDialog2;
import com.dalvonor.smartpos.sdk.core.base.error.ReceiptBuilder;

public class ScanFragment extends BaseQrCodePaymentFragmentV4 {

    /**
     * Created on first use by startPresenter and reused afterwards, so repeated print attempts
     * share one dialog instance.
     */
    private LoadingDialog2 loadingDialog;

    private void initViews(View view2) {
        TextView bankName = (TextView) view2.findViewById(R.id.bill99_qr_code_type);
        bankName.setText(Html.fromHtml(String.format(getString(R.string.bill99_activity_scan_tips),
                getLogoName(message.payType))));

        TextView amount = (TextView) view2.findViewById(R.id.bill99_amount);
        String amountStr = getString(R.string.bill99_activity_scan_amount_unit,
                AmountFormatter.fenToYuan(message.amt));
        // The first character is drawn at 30 px and the rest at 60 px; for a six-character string
        // the second span covers indices 1 to 6. An empty string would make the first setSpan
        // throw, so the formatted text must have at least one character.
        SpannableString amountSp = new SpannableString(amountStr);
        amountSp.setSpan(new AbsoluteSizeSpan(30), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountSp.setSpan(new AbsoluteSizeSpan(60), 1, amountStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amount.setText(amountSp);

        qrCodeView = (ImageView) view2.findViewById(R.id.bill99_qr_code);
        ViewTreeObserver viewTreeObserver = qrCodeView.getViewTreeObserver();
        // The measured width is still 0 before layout, so the size is read in a global layout
        // callback instead of here.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps qrCodeSize fixed after the first layout pass;
                // for example, a 480 px wide image gives 240.
                qrCodeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                qrCodeSize = qrCodeView.getMeasuredWidth() / 2;
            }
        });
    }

    /**
     * Only creates an empty fragment; the caller attaches the arguments afterwards through
     * setArguments.
     */
    static ScanFragment readArguments() {
        return new ScanFragment();
    }

    /**
     * Shows the loading dialog, building it against the current activity only on the first call.
     */
    private void startPresenter() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog2.LoadingDialogBuilder().setContext(getActivity())
                    .setMessageId(R.string.bill99_dialog_printing_msg).build();
        }
        loadingDialog.show();
    }

    /**
     * Dismisses the loading dialog; does nothing if it was never built.
     */
    private void animateBrightness() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    void setupViews(View view) {
        initViews(view);
        TextView title = (TextView) view.findViewById(R.id.title);
        if (title != null) {
            title.setText(R.string.bill99_title_scan_csb);
        }
        ImageView backBtn = (ImageView) view.findViewById(R.id.back_btn);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmExit();
                }
            });
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.bill99_fragment_scan_csb;
    }

    @Override
    public void onReceiptReady() {
        // setCancelable(false) stops the user from closing the prompt without choosing one of its
        // two buttons.
        new CustomDialog2.Builder(getActivity()).setMessage(R.string.bill99_dialog_oqs_msg)
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The loading dialog is shown before the presenter is told the result, so
                        // it stays visible until onPrintFinished or onError hides it.
                        startPresenter();
                        if (presenter != null) {
                            presenter.onPrintResult(1, false);
                        }
                    }
                }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // finishPayment runs only when a presenter exists; without one, cancel just closes
                // the dialog.
                if (presenter != null) {
                    presenter.onOqsCancelPrint();
                    finishPayment();
                }
            }
        }).setCancelable(false).create().show();
    }

    @Override
    public void onPrintRequested() {
        startPresenter();
    }

    @Override
    public void onPrintFinished() {
        animateBrightness();
    }

    @Override
    public void onError(final SPOSException exception) {
        // The loading dialog is hidden before the error prompt appears, so the two are not shown
        // together.
        animateBrightness();
        new CustomDialog2.Builder(getActivity())
                .setMessage(ReceiptBuilder.getPrintErrorMessage(getActivity(), exception))
                .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.onPrintResult(1, false);
                        }
                    }
                }).setCancelButton(R.string.bill99_dialog_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (presenter != null) {
                            // The exception's resMsg is handed to the presenter as the error text
                            // before the payment is finished.
                            presenter.notifyError(exception.resMsg);
                            finishPayment();
                        }
                    }
                }).setCancelable(false).create().show();
    }

}
