/*
 * Lists the FAQ entries of one help category. The "position" value from the starting bundle picks
 * the title and is passed to listFaq, and its result replaces the list contents. Tapping an entry
 * opens QuestionDetailActivity with its id under "questionId".
 */
package com.ixdenex.wangwang.ui.activity.setting.helpcenter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.net.Api;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.QuestionListAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.data.IndexFaqData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QuestionListActivity extends BaseActivity {

    @Inject
    Api api;

    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;

    @BindView(R.id.lv_question)
    ListView lv_question;
    private QuestionListAdapter questionListAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_question_list;
    }

    @Override
    protected void injectDagger() {
         activityComponent().inject(this);
    }


    @Override
    protected void initViewsAndEvents() {
        // This default title stays when there is no bundle or when position is not 1, 2 or 3.
        tv_title.setText("帮助");

        if (getBundle() != null) {
            // A missing key yields 0, which matches no case below but is still sent to listFaq.
            int position = getBundle().getInt("position");

            switch (position) {
                case 1:
                    tv_title.setText("基本问题");
                    break;

                case 2:
                    tv_title.setText("售前疑问");
                    break;

                case 3:
                    tv_title.setText("使用疑问");
                    break;

            }
            // The adapter exists only when a bundle was given. indexFaqCallBack is reached only
            // through the listFaq call in this same branch, so it never sees a null adapter.
            questionListAdapter = new QuestionListAdapter(this, new ArrayList<>(), R.layout.item_lv_question_list);
            lv_question.setAdapter(questionListAdapter);
            questionListAdapter.setQuestionItemClick(id -> {
                Bundle bundle = new Bundle();
                bundle.putInt("questionId", id);
                startActivity(QuestionDetailActivity.class, bundle);
            });

            subscription = api.listFaq(position, this::indexFaqCallBack);
        }

        eventClick(iv_back)
                .subscribe(o -> close());

    }

      private  void indexFaqCallBack (List<IndexFaqData> dtos){
          if (dtos != null && dtos.size() > 0) {
              // replaceAll swaps in the whole result, so this screen has no paging, unlike the
              // help center list.
              questionListAdapter.replaceAll(dtos);
          } else {
              // A null or empty result leaves the current rows in place and shows a fixed message.
              showMessage("没有数据", 3.0);
          }

      }
}
