package com.calrovel.net;

/**
 * Receives the data of a successful answer.
 */
public interface HttpOnNextListener<T> {
    void onNext(T data);
}
