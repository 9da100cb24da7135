/*
 * Wraps an AlertDialog built from the shift-validation layout under a caller-supplied title. It
 * collects a user name and password and hands them to an AuthorityListener. The constructor does
 * all the wiring; the caller sets the listener and then calls show.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;

public class AuthorityDialog {
    private final AlertDialog dialog;
    private final EditText et_user;
    private final EditText et_pwd;
    private final RoundTextView rtv_cancel;
    private final RoundTextView rtv_ok;
    /**
     * Must be set before ok is tapped with both fields filled, because onClick calls it directly.
     */
    public AuthorityListener listener;

    public AuthorityDialog(Context context, String title){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shift_validate, null, false);
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        et_user = (EditText) view.findViewById(R.id.et_user);
        et_pwd = (EditText) view.findViewById(R.id.et_pwd);
        rtv_cancel = (RoundTextView) view.findViewById(R.id.rtv_cancel);
        rtv_ok = (RoundTextView) view.findViewById(R.id.rtv_ok);

        tv_title.setText(title);

        rtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rtv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are not trimmed, so a value of only spaces passes and is forwarded
                // exactly as typed. If either field is empty a toast is shown instead.
                if (et_user.getText().toString().equals("") ||
                        et_pwd.getText().toString().equals("")) {
                    showToast(context, "账号或密码未填写");
                } else {
                    listener.onListener(et_user.getText().toString(), et_pwd.getText().toString());
                }
                // Runs on both branches, so ok always closes the dialog, even when a field was
                // empty.
                dialog.dismiss();
            }
        });
        //获取屏幕的宽
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Window dialogWindow = dialog.getWindow();
        // The width is computed in integer steps: on a 1080 px screen, 1080/8 = 135 and 135*7 =
        // 945 px, about seven-eighths of the screen. The height wraps its content.
        dialogWindow.setLayout(screenWidth/8*7,WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    public void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public void setListener(AuthorityListener listener) {
        this.listener = listener;
    }

    public interface AuthorityListener {
        void onListener(String username, String pwd);
    }
}
