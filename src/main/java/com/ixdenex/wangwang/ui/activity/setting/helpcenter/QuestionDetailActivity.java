/*
 * Shows one FAQ entry: it reads "questionId" from the starting bundle, asks infoFaq for that id,
 * and puts the returned title and content into tv_name and tv_content. The back icon closes the
 * screen and rll_help opens AboutActivity.
 */
package com.ixdenex.wangwang.ui.activity.setting.helpcenter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.net.Api;
import com.calrovel.widget.RoundLinearLayout;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.ui.activity.setting.about.AboutActivity;

import javax.inject.Inject;

/**
 帮助详情界面
 */
public class QuestionDetailActivity extends BaseActivity {

    @Inject
    Api api;

    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.rll_help)
    RoundLinearLayout rll_help;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void injectDagger() {
            activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {

        tv_title.setText("帮助详情");

        eventClick(iv_back)
                .subscribe(o -> close());

        eventClick(rll_help)
                .subscribe(o -> startActivity(AboutActivity.class));

        // Without a bundle no request is made, and both text views keep whatever the layout gives
        // them.
        if (getBundle() != null) {
             // Bundle.getInt returns 0 when the key is absent, so a bundle without "questionId"
             // still sends a request, for id 0.
             int questionId = getBundle().getInt("questionId");
             subscription = api.infoFaq(questionId, response -> {
                    tv_name.setText(response.getTitle());
                    tv_content.setText(response.getContent());
              });
        }

    }
}
