package cn.zenvavan.service.bizInvoke;

/**
 * Immediate answer to a RequestInvoke: result code (negative = not sent), message and data.
 */
public class RequestResult {

    public int result;
    public String msg;
    public byte[] data;

    public RequestResult(int result, String msg, byte[] data) {
        this.result = result;
        this.msg = msg;
        this.data = data;
    }
}
