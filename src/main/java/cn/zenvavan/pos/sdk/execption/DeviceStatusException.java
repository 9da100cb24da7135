package cn.zenvavan.pos.sdk.execption;

/**
 * Thrown when the Weipos service or one of its sub-services is not in a usable state.
 */
public class DeviceStatusException extends RuntimeException {

    public DeviceStatusException(String message) {
        super(message);
    }
}
