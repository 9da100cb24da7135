/*
 * Lists FAQ entries by title and reports a tapped entry's id to a listener set through
 * setQuestionItemClick.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;

import com.jakewharton.rxbinding.view.RxView;
import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.data.IndexFaqData;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class QuestionListAdapter extends SuperAdapter<IndexFaqData> {

    private QuestionItemClick questionItemClick;

    public QuestionListAdapter(Context context, List<IndexFaqData> itemList, int layoutResId) {
        super(context, itemList, layoutResId);
    }

    @Override
    protected void onBind(int viewType, final BaseViewHolder holder, final int position, final IndexFaqData item) {
        holder.setText(R.id.tv_content, item.getTitle());
        // throttleFirst passes only the first click in each 1000 ms window, so a quick double tap
        // fires once. The listener is read at click time, so it can be set after binding. While it
        // is null, the tap is ignored.
        RxView.clicks(holder.getItemView()).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(r -> {
            if (questionItemClick != null) {
                questionItemClick.questionItemClick(item.getId());
            }
        });
    }

    public void setQuestionItemClick(QuestionItemClick questionItemClick) {
        this.questionItemClick = questionItemClick;
    }

    public interface QuestionItemClick {
        void questionItemClick(int id);
    }
}
