/*
 * Shows a feedback screen where the user types text and submits it through the injected presenter.
 * A blank entry gets a message and is not sent. The presenter is injected and bound to this view
 * before the views are wired, and after a successful submit it calls clearEd to empty the input.
 */
package com.ixdenex.wangwang.ui.activity.setting.feedback;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.util.App;
import com.calrovel.widget.ContainsEmojiEditText;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;

import javax.inject.Inject;

public class FeedBackActivity extends BaseActivity implements FeedBackContract.View {

    @BindView(R.id.feedback_ET)
    ContainsEmojiEditText feedback_ET;
    @BindView(R.id.commit_BT)
    RoundTextView commit_BT;
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;

    @Inject
    FeedBackPresent present;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void injectDagger() {
        // Injection has to come first, because present stays null until this call fills it and
        // attachView would then fail.
        activityComponent().inject(this);
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {

        left_IV.setImageResource(R.mipmap.back_icon);
        eventClick(left_IV).subscribe(v -> finish());
        center_TV.setText(App.getStr(R.string.feedback));
        eventClick(commit_BT).subscribe(aVoid -> {
            // Trimming turns input like "   " into an empty string, so the check below catches it.
            String content = feedback_ET.getText().toString().trim();
            if(TextUtils.isEmpty(content)){
                showMessage(App.getStr(R.string.feedback_can_not_null),2.0);
                return;
            }
            // The returned subscription is kept in the inherited field.
            subscription = present.commit(content);
        });
    }

    @Override
    public void clearEd() {
        feedback_ET.setText("");
    }
}
