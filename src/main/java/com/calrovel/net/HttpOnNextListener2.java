package com.calrovel.net;

/**
 * http响应回调
  */
public abstract class HttpOnNextListener2<T> implements HttpOnNextListener<T>
{
    /**
     * 成功时返回数据
     */
    public abstract  void onNext(T data);

    /**
     * 请求返回但结果为错误
     */
    public void onFail(BaseResponse errResponse)
    {
    }

    /**
     * 错误の事
     */
    public void onError(Throwable e)
    {
    }
}
