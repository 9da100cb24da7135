/*
 * Presenter that loads a food list through the cached API and flips one food's clear flag through
 * the API. Results are pushed to the view currently attached through attachView.
 */
package com.ixdenex.wangwang.ui.fragment.evaluate;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.ApiCache;
import com.ixdenex.wangwang.response.bean.FoodBean;

import javax.inject.Inject;

import rx.Subscription;

public class EvaluateFoodPresent implements EvaluateFoodContract.Presenter {
    @Inject
    ApiCache apiCache;
    @Inject
    Api api;

    /**
     * Set by attachView and cleared by detachView. Both response callbacks call it when a reply
     * arrives.
     */
    private EvaluateFoodContract.View mView;
    private Context mContext;

    @Inject
    public EvaluateFoodPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(EvaluateFoodContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }


    @Override
    public Subscription getFoodList(int id, int foodTypeId) {
        return apiCache.getFoodList(id, foodTypeId, response -> {
            mView.setFoodList(response.getFoodFoodModelList());
        });
    }

    @Override
    public Subscription setClearFood(FoodBean foodBean) {
        // Sends the negated flag, then flips the local bean only after the reply. For example, a
        // food with isClear false is sent true, and on success it becomes true locally and the
        // grid redraws.
        return api.setClearFood(
                foodBean.getId(),
                ! foodBean.getIsClear(),
                response -> {
                    foodBean.setClear(! foodBean.getIsClear());
                    mView.refreshView();
                }
        );
    }
}
