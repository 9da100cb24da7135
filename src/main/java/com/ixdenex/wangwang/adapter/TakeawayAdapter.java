/*
 * Lists takeaway orders, each bound from a single string, and opens a cancel dialog where the user
 * picks one of three preset reasons or types their own. onBind wires each row: the row body opens
 * the takeaway detail screen and the cancel button calls showDialog. showDialog inflates the
 * dialog and stores its views in the adapter's fields, and selectReason then restyles those views.
 * So selectReason works only after a dialog has been shown, and it always acts on the most recent
 * one. Confirming in the dialog calls the ConfirmListener set through setListener and then closes
 * the dialog.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.ui.activity.takeawaydetail.TakeawayDetailActivity;

import java.util.List;

public class TakeawayAdapter extends SuperAdapter<String> {

    /**
     * Kept from the constructor and used for inflating, for resources and for starting activities
     * from click handlers.
     */
    private Context context;
    /**
     * These views belong to the latest cancel dialog: showDialog overwrites them each time it
     * runs, and selectReason reads them.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private EditText reason_et;
    private TextView reason_tv;
    private RelativeLayout reason_layout;
    /**
     * Set through setListener and called directly when the cancel dialog is confirmed, so it must
     * be set before a dialog's confirm button is tapped.
     */
    private ConfirmListener listener;

    public TakeawayAdapter(Context context, List<String> items, int layoutResId) {
        super(context, items, layoutResId);
        this.context = context;
    }

    @Override
    protected void onBind(int viewType, BaseViewHolder holder, int position, String item) {
        // The same item string fills all four text views, so a row shows one value in each of its
        // tail, money, time and type fields.
        holder.setText(R.id.tail_tv,item)
                .setText(R.id.money_tv,item)
                .setText(R.id.time_tv,item)
                .setText(R.id.type_tv,item);

        holder.setBackgroundRes(R.id.type_tv,R.drawable.takeaway_yellow);

        // Tapping the row body opens the detail screen; the row's position and item are not passed
        // to it.
        holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakeawayDetailActivity.startActivity(context);
            }
        });

        holder.setOnClickListener(R.id.confirm_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Cancel opens the reason dialog using the adapter's context, and each tap builds a new
        // dialog.
        holder.setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(context);
            }
        });
    }

    private void showDialog(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.canceltakeaway_layout,null,false);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context)
                .setView(view)
                .create();

        TextView cancel = view.findViewById(R.id.cancel_tv);
        TextView confirm = view.findViewById(R.id.confirm_tv);
        // Storing these in fields lets selectReason reach them; a second dialog replaces the
        // references, so an earlier dialog is no longer restyled.
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);
        reason_et = view.findViewById(R.id.reason_et);
        reason_tv = view.findViewById(R.id.reason_tv);
        reason_layout = view.findViewById(R.id.reason_layout);

        reason_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length out of 20: for example, 7 typed characters
                // give "7/20". It only displays the count; this watcher does not change the text.
                reason_tv.setText(s.length()+"/20");
            }
        });

        reason_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint is turned white only while the field is empty, since that is when the
                // hint shows; the field is then marked as the chosen reason, index 3.
                if (reason_et.getText().toString().equals("")) {
                    reason_et.setHintTextColor(context.getResources().getColor(R.color.white));
                }
                selectReason(3);
            }
        });

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(0);
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(1);
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectReason(2);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then the dialog closes; no reason index or text is
                // passed to it.
                listener.onConfirmListener();
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Width comes from a dimension resource and height fills the window.
        dialog.getWindow().setLayout(context.getResources().getDimensionPixelSize(R.dimen.x640), ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Resets the three preset reasons and the free-text area to grey, then highlights only the one
     * given: 0 to 2 are tv1 to tv3, and 3 is the typed reason. For example, pos 1 turns tv2 red
     * with white text and leaves the rest grey, while a value outside 0 to 3 leaves every choice
     * grey. showDialog must have run first, since this uses the dialog's views.
     */
    public void selectReason(int pos) {
        tv1.setBackground(context.getResources().getDrawable(R.drawable.gery_input));
        tv2.setBackground(context.getResources().getDrawable(R.drawable.gery_input));
        tv3.setBackground(context.getResources().getDrawable(R.drawable.gery_input));
        tv1.setTextColor(context.getResources().getColor(R.color.D0D1D2));
        tv2.setTextColor(context.getResources().getColor(R.color.D0D1D2));
        tv3.setTextColor(context.getResources().getColor(R.color.D0D1D2));
        reason_et.setTextColor(context.getResources().getColor(R.color.D0D1D2));
        reason_tv.setTextColor(context.getResources().getColor(R.color.D0D1D2));
        reason_layout.setBackground(context.getResources().getDrawable(R.drawable.gery_input));
        switch (pos) {
            case 0:
                tv1.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                tv1.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 1:
                tv2.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                tv2.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                tv3.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                tv3.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 3:
                reason_layout.setBackground(context.getResources().getDrawable(R.drawable.red_solid));
                reason_et.setTextColor(context.getResources().getColor(R.color.white));
                reason_tv.setTextColor(context.getResources().getColor(R.color.white));
                break;
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a confirmed cancel dialog.
     */
    public interface ConfirmListener{
        void onConfirmListener();
    }
}
