/*
 * Shows a screen from which the user asks for an electronic invoice. Tapping the right-hand text
 * sends the merchant, restaurant, device and user ids held by Share through InvoicePresent. The
 * presenter answers through getInvoice, which opens a confirmation dialog, or through failInvoice,
 * which shows a retry toast. The presenter is injected and attached to this activity in
 * injectDagger, and detached in onDestroy.
 */
package com.ixdenex.wangwang.ui.activity.setting.invoice;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrovel.share.Share;
import com.calrovel.util.DeviceUtils;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;

import javax.inject.Inject;

public class InvoiceActivity extends BaseActivity implements InvoiceContract.View {
    @BindView(R.id.left_IV)
    ImageView leftIV;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected int getContentViewId() {
        return R.layout.invoice_layout;
    }

    @Inject
    InvoicePresent present;

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // Attached right after injection, because the presenter's callbacks call this view and it
        // holds none until now.
        present.attachView(this);
    }

    @BindView(R.id.iv)
    ImageView iv;

    @Override
    protected void initViewsAndEvents() {
        eventClick(leftIV).subscribe(aVoid -> close());
    }

    @OnClick(R.id.tv_right)
    public void click() {
        // Kept in the base class's subscription field. A second tap starts a new request and
        // replaces the stored reference.
        subscription = present.applyInvoice(Share.get().getMerchantId(),Share.get().getRestaurantId(),Share.get().getDeviceId(),Share.get().getUserId());
    }

    @Override
    protected void onDestroy() {
        // The base class cancels the request first, so no callback reaches the detached view.
        super.onDestroy();
        present.detachView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires click() to tv_right; both stay unset until this
        // call.
        ButterKnife.bind(this);
    }

    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        Button btn_confirm = (Button) view.findViewById(R.id.btn);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Width is the screen width divided by 8 and then multiplied by 7, in integer steps: 1081
        // px gives 135, then 945. It is set after show() so the window's own default size does not
        // override it.
        dialog.getWindow().setLayout(DeviceUtils.getScreenPix(this).widthPixels / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void getInvoice() {
        showDialog();
    }

    @Override
    public void failInvoice() {
        Toast.makeText(this,"申请失败,请重试",Toast.LENGTH_SHORT).show();
    }
}
