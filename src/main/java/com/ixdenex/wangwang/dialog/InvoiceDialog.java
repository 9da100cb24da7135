/*
 * Asks the user to choose between an electronic and a paper invoice and reports the choice as a
 * number through the InvoiceType callback. The constructor builds the content through initDialog
 * and then sizes the window to the x540 dimension wide, centred. Each button notifies the listener
 * if one is set and then dismisses.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseDialog2;

/**
 * description：选择电子或者纸质发票
 */
public class InvoiceDialog extends BaseDialog2 {

    @BindView(R.id.ele_rv)
    RoundTextView ele_rv;
    @BindView(R.id.paper_rv)
    RoundTextView paper_rv;
    /**
     * Null until setOnInvoiceClick is called; a tap without a listener just closes the dialog.
     */
    private InvoiceType invoiceType;

    public InvoiceDialog(@NonNull Context context) {
        super(context, R.style.MyAlertDialog);
        initDialog();
        initShowStyle(mContext.getResources().getDimensionPixelSize(R.dimen.x540), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_invoice;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {

        // Electronic maps to 1 and paper to 2, so callers tell the choices apart by these values.
        eventClick(ele_rv).subscribe(o -> {
            if (invoiceType != null)
                invoiceType.getInvoiceType(1);
            dismiss();
        });

        eventClick(paper_rv).subscribe(o -> {
            if (invoiceType != null)
                invoiceType.getInvoiceType(2);
            dismiss();
        });
    }

    public void setOnInvoiceClick(InvoiceType invoiceType) {
        this.invoiceType = invoiceType;
    }

    public interface InvoiceType {
        void getInvoiceType(int type);
    }

    /**
     * Same window setup as HelpDialog: the padding is removed, size and gravity are set, and the
     * result is written back with setAttributes.
     */
    private void initShowStyle(int width, int height, int gravity, int styleId) {
        Window window = getWindow();
        assert window != null;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        window.setWindowAnimations(styleId);
        window.setAttributes(lp);
    }
}
