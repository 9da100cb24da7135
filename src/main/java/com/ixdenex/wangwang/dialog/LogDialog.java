/*
 * Shows a dialog card with a company's name, logo and slogan, plus the current account and user
 * name. The one-argument constructor first runs the themed constructor, which inflates the layout,
 * centres the window and looks up the views. It then moves the window to the top with a fixed
 * vertical offset. Callers fill the card with setRestaurant, or with setViews for the bundled
 * logo, before showing it.
 */
package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrovel.util.App;
import com.calrovel.widget.CircleImageView;
import com.ixdenex.wangwang.R;

/**
 * 企业Log对话框
 *
 */
public class LogDialog extends Dialog {
    /**
     * Assigned only in the one-argument constructor; setRestaurant passes it to Glide to load the
     * header picture.
     */
    private Context context;
    private TextView restaurant_name_TV, restaurant_introduce_TV, tv_account, tv_user_name, tv_company_name;
    private CircleImageView restaurant_log_IV;

    public LogDialog(Context context) {
        // Runs the themed constructor first, so the top gravity and y offset set below replace the
        // centred placement done by init.
        this(context, R.style.MyAlertDialog);
        this.context = context;
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER);
        lp.y = (int) context.getResources().getDimension(R.dimen.y200); // new position
        dialogWindow.setAttributes(lp);
    }

    public LogDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_log);
        init();
        initViews();
    }

    public void setRestaurant(String restaurantName, String staffNo, String userName, String restaurantContent, String headerPic) {
        restaurant_name_TV.setText(restaurantName);
        tv_account.setText(App.getStr(R.string.current_account) + staffNo);
        tv_company_name.setText(App.getStr(R.string.company_label) + restaurantName);
        tv_user_name.setText(App.getStr(R.string.current_name) + userName);
        // An empty or null introduction falls back to the slogan string, so the text view is never
        // left blank.
        if (TextUtils.isEmpty(restaurantContent)) restaurantContent = App.getStr(R.string.the_slogan);
        restaurant_introduce_TV.setText(restaurantContent);
        // With no picture URL the image view keeps whatever it already shows, such as the logo set
        // by setViews.
        if (!TextUtils.isEmpty(headerPic))
            Glide.with(context).load(headerPic).into(restaurant_log_IV);
    }

    public void setViews() {
        restaurant_log_IV.setImageResource(R.mipmap.log);
    }

    private void init() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    private void initViews() {
        restaurant_name_TV = (TextView) findViewById(R.id.restaurant_name_TV);
        restaurant_introduce_TV = (TextView) findViewById(R.id.restaurant_introduce_TV);
        restaurant_log_IV = (CircleImageView) findViewById(R.id.restaurant_log_IV);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
    }
}
