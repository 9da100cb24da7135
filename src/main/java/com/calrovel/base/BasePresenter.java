/*
 * Presenters take a view through attachView() and release it through detachView().
 */
package com.calrovel.base;

public interface BasePresenter<T extends BaseView> {
    void attachView(T view);

    void detachView();
}
