/*
 * Shows the help center screen: a language-dependent banner, three category tiles that open
 * QuestionListActivity with position 1, 2 or 3, a contact entry that opens AboutActivity, and a
 * paged FAQ list. Page 1 of indexFaq is requested once the views are set up. Each tap on tv_more
 * requests the next page, and indexFaqCallBack either adds the results or rolls currentpage back.
 * Tapping a list item opens QuestionDetailActivity with that item's id under "questionId".
 */
package com.ixdenex.wangwang.ui.activity.setting.helpcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.net.Api;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.widget.RoundLinearLayout;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.QuestionListAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.data.IndexFaqData;
import com.ixdenex.wangwang.ui.activity.setting.about.AboutActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 帮助中心界面
 */

public class HelpCenterActivity extends BaseActivity {

    @Inject
    Api api;

    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rll_question1)
    RoundLinearLayout rll_question1;
    @BindView(R.id.rll_question2)
    RoundLinearLayout rll_question2;
    @BindView(R.id.rll_question3)
    RoundLinearLayout rll_question3;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.lv_question)
    ListView lv_question;
    @BindView(R.id.iv_unused)
    ImageView iv_unused;

    private QuestionListAdapter questionListAdapter;
    /**
     * Page last requested from indexFaq. It starts at 1, is raised before each "more" request, and
     * is lowered again by indexFaqCallBack when that page comes back empty.
     */
    private int currentpage = 1;
    /**
     * Fixed value 10, sent as the third argument of every indexFaq call and never changed.
     */
    private int pageIndex = 10;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void injectDagger() {
           activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        tv_title.setText(App.getStr(R.string.help_center));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.contact_customer_service);

        String language = Share.get().getLanguage();
        // "en" picks the English banner, "zh_hk" or "zh_tw" the hk banner, and any other language
        // falls back to the default banner.
        if (language.equals("en")) {
            iv_unused.setImageResource(R.mipmap.bg_help_en_720x320);
        } else if (language.equals("zh_hk")||language.equals("zh_tw")) {
            iv_unused.setImageResource(R.mipmap.bg_help_hk_720x320);
        } else {
            iv_unused.setImageResource(R.mipmap.bg_help_720x320);
        }

        eventClick(iv_back)
                .subscribe(o -> close());

        eventClick(tv_right)
                .subscribe(o -> startActivity(AboutActivity.class));

        eventClick(rll_question1)
                .subscribe(aVoid -> {
                    Bundle bundle = new Bundle();
                    // QuestionListActivity reads this category number, 1 to 3, to choose its title
                    // and passes it to listFaq.
                    bundle.putInt("position", 1);
                    startActivity(QuestionListActivity.class, bundle);
                });

        eventClick(rll_question2)
                .subscribe(aVoid -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 2);
                    startActivity(QuestionListActivity.class, bundle);
                });

        eventClick(rll_question3)
                .subscribe(aVoid -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 3);
                    startActivity(QuestionListActivity.class, bundle);
                });

        eventClick(tv_more)
                .subscribe(aVoid ->{
                            // The page is raised before the request so the callback sees the page
                            // being loaded; for example, a tap while on page 1 requests page 2.
                            currentpage++;
                            subscription = api.indexFaq(null, currentpage, pageIndex, this::indexFaqCallBack);
                        }
                );

        // The adapter starts empty, and rows arrive only through indexFaqCallBack.
        questionListAdapter = new QuestionListAdapter(this, new ArrayList<>(), R.layout.item_lv_question_list);
        lv_question.setAdapter(questionListAdapter);
        questionListAdapter.setQuestionItemClick(id -> {
            Bundle bundle = new Bundle();
            bundle.putInt("questionId", id);
            startActivity(QuestionDetailActivity.class, bundle);
        });

        subscription = api.indexFaq(null, currentpage, pageIndex, this::indexFaqCallBack);

    }
      private  void indexFaqCallBack (List<IndexFaqData> dtos){
          if (dtos != null && dtos.size() > 0) {
              // Only page 1 clears the adapter, so reloading page 1 replaces the rows while later
              // pages are appended to them.
              if (currentpage == 1) {
                  questionListAdapter.clear();
              }
              questionListAdapter.addAll(dtos);
          } else {
              // For an empty later page, for example page 2 returning nothing, the load_all
              // message shows and currentpage drops back to 1, so the next tap asks for page 2
              // again. An empty first page only shows no_data.
              if(currentpage!=1){
                  showMessage(App.getStr(R.string.load_all), 2.0);
                  currentpage--;
              }else {
                  showMessage(App.getStr(R.string.no_data), 3.0);
              }

          }
      }

}
