/*
 * Shows a pull-to-refresh list filled with placeholder strings and stops each refresh two seconds
 * after the user pulls, whichever direction they pull. Views are bound in onCreate, the presenter
 * is injected and attached in injectDagger, and onDestroy clears pending Handler messages before
 * detaching the presenter. The back control closes the screen, while the search control reaches
 * the same click method but matches no case.
 */
package com.ixdenex.wangwang.ui.activity.takeawaysearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.TakeawayAdapter;
import com.ixdenex.wangwang.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TakeawaySearchActivity extends BaseActivity implements TakeawaySearchContract.View, TakeawayAdapter.ConfirmListener {
    @Inject
    TakeawaySearchPresenter presenter;
    @BindView(R.id.lv)
    PullToRefreshListView lv;
    @BindView(R.id.search_et)
    EditText searchEt;
    /**
     * Ignores the message content: any delivered message ends the refresh currently shown. The
     * Handler is tied to the thread that builds the activity, so lv is touched on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            lv.onRefreshComplete();
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TakeawaySearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.takeawaysearch_layout;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        init();
        initEvent();
    }

    private void init() {
        // Fills the list with the twenty strings "0" to "19", just to give the adapter items to
        // show.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add(i + "");
        }
        TakeawayAdapter adapter = new TakeawayAdapter(this, list, R.layout.takeaway_adapter_layout);
        lv.setAdapter(adapter);
    }

    private void initEvent() {
        // BOTH turns on pull-down and pull-up; both callbacks post the same empty message 2000 ms
        // later.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        // Inflated with a null parent, so the footer's root layout parameters from XML are not
        // applied.
        lv.getRefreshableView().addFooterView(LayoutInflater.from(this).inflate(R.layout.my_foot_view, null));
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * A click on search_tv reaches this method but matches no case, so it does nothing.
     */
    @OnClick(value = {R.id.search_tv, R.id.back_layout})
    public void doclick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    public void onConfirmListener() {

    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages first keeps a delayed refresh-complete message from
        // reaching lv after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        presenter.detachView();
    }


}
