/*
 * Collects one line of text and hands it to the rest of the app over EventBus instead of returning
 * it. The flag given at construction sets the title, hint and input rules: 0 asks for a merchant
 * number, and 1 asks for a money amount limited to two decimals. Other values leave the title as
 * laid out and the hint null. OK validates the text and posts an event, cancel just closes, and
 * both hide the soft keyboard.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.util.App;
import com.calrovel.util.InputMethodUtils;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.StringUtil;
import com.calrovel.widget.FilterEditText;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseDialog2;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

public class InputDialog extends BaseDialog2 {

    @BindView(R.id.rtv_cancel)
    RoundTextView rtv_cancel;
    @BindView(R.id.rtv_ok)
    RoundTextView rtv_ok;
    @BindView(R.id.search_ET)
    FilterEditText search_ET;
    @BindView(R.id.delete_IV)
    ImageView delete_IV;
    @BindView(R.id.tv_title)
    TextView tv_title;


    private String hint;

    /**
     * Fixed for the dialog's life; it is read when the views are built and again on each OK tap.
     */
    private final int flag;

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_input;
    }

    @Override
    protected void injectDagger() {

    }

    public InputDialog(@NonNull Context context, int flag) {
        super(context, R.style.MyAlertDialog);
        this.flag = flag;
        initDialog();
    }

    @Override
    protected void initViewsAndEvents() {

        if (flag == 0) {
            tv_title.setText(R.string.input_new_merchant);
            hint = App.getStr(R.string.input_merchant);
        } else if (flag == 1) {
            tv_title.setText(R.string.money);
            hint = App.getStr(R.string.input_money_tip);
            search_ET.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // The combined number class and decimal flag gives a numeric keypad that accepts a
            // decimal point; this call replaces the input type set on the line above.
            search_ET.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            NumberFormat.filteredTwoDecimal(search_ET);
        }

        search_ET.setHint(hint);
        eventClick(delete_IV).subscribe(o -> search_ET.setText(""));

        eventClick(rtv_cancel).subscribe(o -> {
            dismiss();
            InputMethodUtils.hideSoftInputMethod(search_ET, mContext);
        });

        eventClick(rtv_ok).subscribe(aVoid -> {
            String st = search_ET.getText().toString().trim();
            // The input is trimmed first, so spaces alone count as empty and the hint itself is
            // shown for three seconds as the error.
            if (StringUtil.isEmpty(st)) {
                showMessage(hint, 3);
            } else {
                if (flag == 0) {
                    EventBus.getDefault().post(new Event.getInputHeziMerchantNo(st));
                } else if (flag == 1) {
                    // A true result from checkInputCorrect rejects the amount and keeps the dialog
                    // open, so nothing is posted and the keyboard stays up.
                    if (NumberFormat.checkInputCorrect(st)) {
                        showMessage(App.getStr(R.string.input_correct_money), 2);
                        return;
                    }
                    EventBus.getDefault().post(new Event.getMoney(st));
                }
                dismiss();
                InputMethodUtils.hideSoftInputMethod(search_ET, mContext);
            }
        });
    }
}
