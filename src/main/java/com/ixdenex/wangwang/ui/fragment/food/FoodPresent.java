/*
 * Presenter that asks ApiCache for the food list of a given id and food type and passes the
 * response's food model list to the attached view.
 */
package com.ixdenex.wangwang.ui.fragment.food;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.ApiCache;

import javax.inject.Inject;

import rx.Subscription;

public class FoodPresent implements FoodContract.Presenter {
    private Context mContext;
    private FoodContract.View mView;

    @Inject
    ApiCache apiCache;

    @Inject
    public FoodPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(FoodContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription getFoodList(int id,int foodType){
        // The callback reads mView when the response arrives, so attachView must have been called
        // before then.
        return apiCache.getFoodList(id,foodType, response -> mView.setFoodList(response.getFoodFoodModelList()));
    }
}
