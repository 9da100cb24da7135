/*
 * Bottom popup for picking a table (flag 1) or picking or typing a guest count (flag 2), backed by
 * a list of Desk and WinDialogsAdapter. The constructor sizes the window, sets up the four-column
 * grid and the input per flag, and wires the OK button. The OK button validates a typed guest
 * count and posts it on the default EventBus.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.util.App;
import com.calrovel.util.InputMethodUtils;
import com.calrovel.util.ToastSimple;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.WinDialogsAdapter;
import com.ixdenex.wangwang.base.BaseDialog2;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 桌位号|人数   弹窗
 */

public class WinsDialog extends BaseDialog2 {
    @BindView(R.id.modify_type_TV)
    TextView title_tv;
    @BindView(R.id.num_edit_ET)
    EditText inPut_et;
    @BindView(R.id.modify_ok_TV)
    RoundTextView accept_tv;
    @BindView(R.id.rv_table)
    RecyclerView rv_table;
    private WinDialogsAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.item_win_popup;
    }

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected void injectDagger() {
    }

    public WinsDialog(Context context, int flag, List<Desk> list) {
        super(context, R.style.MyAlertDialog2);

        // Views are used immediately afterwards, so initDialog must leave the bound fields set.
        initDialog();

        initShowStyle(context.getResources().getDimensionPixelSize(R.dimen.x680),
                context.getResources().getDimensionPixelSize(R.dimen.y600), Gravity.BOTTOM);

        rv_table.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        // The GO action hides the keyboard and consumes the event; other actions return false.
        inPut_et.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                InputMethodUtils.hide(context);
                return true;
            }
            return false;
        });
        switch (flag) {
            case 1:
                // For flag 1 only the title is set and the input and OK button are hidden. No
                // adapter is attached, so the grid stays empty.
                title_tv.setText(App.getStr(R.string.table_hint));
                inPut_et.setVisibility(View.INVISIBLE);
                accept_tv.setVisibility(View.INVISIBLE);
                break;
            case 2:
                title_tv.setText(App.getStr(R.string.person_num2));
                inPut_et.setHint(R.string.choice_or_input_person_num);
                // Digits only, at most three characters, so typed values go up to 999.
                inPut_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                inPut_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                adapter = new WinDialogsAdapter(context, list, R.layout.item_winpop_guest_item, flag);
                rv_table.setAdapter(adapter);
                break;
            default:
                break;
        }

        accept_tv.setOnClickListener(view -> {
            // Only flag 2 reacts to OK. Empty text and all-zero text like "00" each show a toast;
            // anything else is posted with the flag, the text and -1L.
            switch (flag) {
                case 2:
                    String input_info = inPut_et.getText().toString().trim();
                    if (TextUtils.isEmpty(input_info)) {
                        ToastSimple.show(App.getStr(R.string.person_not_null), 3.0);
                    } else if (input_info.matches("0+")) {
                        ToastSimple.show(App.getStr(R.string.person_not_zero), 3.0);
                    } else {
                        EventBus.getDefault().post(new Event.GetNumber4PopupWindow(flag, input_info, -1L));
                    }
                    break;
            }
        });
    }


    /**
     * Sizes and places the window. The decor padding is cleared so the width and height apply
     * without inset, and BOTTOM gravity makes the y240 offset a distance up from the bottom edge.
     */
    private void initShowStyle(int width, int height, int gravity) {
        Window window = getWindow();
        assert window != null;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.y = mContext.getResources().getDimensionPixelSize(R.dimen.y240);
        attributes.width = width;
        attributes.height = height;
        attributes.gravity = gravity;
        window.setAttributes(attributes);
    }
}
