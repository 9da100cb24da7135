/*
 * Concrete QR payment screen on BaseQrCodePaymentFragment. It fills the prompt with the wallet
 * name, shows the amount converted from fen to yuan, and measures the QR view so the base class
 * can draw incoming codes. It also answers the controller's print callbacks: a loading dialog
 * covers printing, and confirmation dialogs either report a print result to the controller or end
 * the screen.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.view;

import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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

public class CsbScanFragment extends BaseQrCodePaymentFragment {
    /**
     * Runs from setupViews, which onCreateView calls after readArguments, so message is already
     * set here.
     */
    private void bindQrCodeViews(View clazz) {
        TextView csbQrCodeType = (TextView) clazz.findViewById(R.id.bill99_qr_code_type);
        // The name comes from getLogoName, so an unknown payType puts an empty name into the
        // formatted tip.
        csbQrCodeType.setText(Html.fromHtml(String.format(getString(R.string.bill99_activity_scan_tips), getLogoName(message.payType))));

        TextView amount = (TextView) clazz.findViewById(R.id.bill99_amount);
        // message.amt is in fen and fenToYuan converts it, so "1250" stands for 12.50 yuan before
        // the unit string is added.
        String amountStr = getString(R.string.bill99_activity_scan_amount_unit, AmountFormatter.fenToYuan(message.amt));
        // 货币符号用小字号，金额用大字号
        SpannableString sp = new SpannableString(amountStr);
        // AbsoluteSizeSpan(int) sizes are pixels: index 0 gets 30 px and everything from index 1
        // to the end gets 60 px.
        sp.setSpan(new AbsoluteSizeSpan(30), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(60), 1, amountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amount.setText(sp);

        qrCodeView = (ImageView) clazz.findViewById(R.id.bill99_qr_code);
        // Measured width exists only after layout, so the size is taken on the first global
        // layout, and the listener removes itself so this runs once, e.g. a 400-pixel-wide view
        // gives a QR size of 200; until then qrCodeSize is 0 and auth codes are not drawn.
        qrCodeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                qrCodeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                qrCodeSize = qrCodeView.getMeasuredWidth() / 2;
            }
        });
    }

    static CsbScanFragment newInstance() {
        return new CsbScanFragment();
    }

    /**
     * Created lazily on first use and reused; shown when printing is requested, hidden when
     * printing finishes or fails.
     */
    private LoadingDialog2 loadingDialog;
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2.LoadingDialogBuilder().setContext(getActivity()).setMessageId(R.string.bill99_dialog_printing_msg).build();
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPrintRequested() {
        showLoadingDialog();
    }

    @Override
    void setupViews(View root) {
        bindQrCodeViews(root);

        // The title and back button may be absent from the layout, hence the null checks; the back
        // button leads to the same exit confirmation as the back key.
        TextView title = (TextView) root.findViewById(R.id.title);
        if (title != null) {
            title.setText(R.string.bill99_title_scan_csb);
        }

        ImageView back = (ImageView) root.findViewById(R.id.back_btn);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmExit();
                }
            });
        }
    }

    @Override
    public void onError(final SPOSException exp) {
        // Closes the loading dialog, then lets the user choose: confirm reports onPrintResult(1,
        // false), cancel reports exp.resMsg as an error and finishes the screen; both buttons act
        // only when a controller exists.
        dismissLoadingDialog();
        CustomDialog2 dialog = new CustomDialog2.Builder(getActivity()).setMessage(ReceiptBuilder.getPrintErrorMessage(getActivity(), exp)).setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (presenter != null) {
                    presenter.onPrintResult(1, false);
                }
            }
        }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (presenter != null) {
                    presenter.notifyError(exp.resMsg);
                    finishPayment();
                }
            }
        }).setCancelable(false).create();
        dialog.show();
    }

    @Override
    public void onPrintFinished() {
        dismissLoadingDialog();
    }

    @Override
    public void onReceiptReady() {
        // Confirm shows the loading dialog before reporting onPrintResult(1, false), so it is
        // already up when the controller continues; cancel calls onOqsCancelPrint and then ends
        // the screen.
        CustomDialog2 dialog = new CustomDialog2.Builder(getActivity()).setMessage(R.string.bill99_dialog_oqs_msg).setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showLoadingDialog();
                if (presenter != null) {
                    presenter.onPrintResult(1, false);
                }
            }
        }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (presenter != null) {
                    presenter.onOqsCancelPrint();
                    finishPayment();
                }
            }
        }).setCancelable(false).create();
        dialog.show();
    }
    @Override
    int getLayoutId() {
        return R.layout.bill99_fragment_scan_csb;
    }
}
