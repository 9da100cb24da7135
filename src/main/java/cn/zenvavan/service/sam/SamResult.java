package cn.zenvavan.service.sam;

/**
 * Answer of the PSAM card to one APDU: status code and response bytes.
 */
public class SamResult {

    public int code;
    public byte[] rsp;

    public SamResult(int code, byte[] rsp) {
        this.code = code;
        this.rsp = rsp;
    }
}
