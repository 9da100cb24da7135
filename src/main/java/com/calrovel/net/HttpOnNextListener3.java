package com.calrovel.net;

/**
 * http响应回调
  */
public interface HttpOnNextListener3<T>
{
    /**
     * 成功の情報を响する事
     */
    void onNext(T data);
}
