package cn.zenvavan.service.bizInvoke;

/**
 * A request to a subscribed business service: its code, the caller's token and the payload.
 */
public class RequestInvoke {

    public String sdCode;
    public String token;
    public byte[] data;

    public RequestInvoke(String sdCode, String token, byte[] data) {
        this.sdCode = sdCode;
        this.token = token;
        this.data = data;
    }
}
