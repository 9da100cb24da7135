package cn.zenvavan.pos.sdk;

/**
 * Answers requests made to this application as a business service.
 */
public interface BizServiceProvider {

    int response(String token, byte[] data);

    void destory();
}
