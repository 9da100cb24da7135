package com.pax.api;

/**
 * Define Port exception definitions.
 */
public class PortException extends Exception {

	/**
	 * Codes below 0 and above 0 share one int field; searchMessage only knows the listed values
	 * and gives "" for any other code.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 *  Timeout of receiving buffer data.
	 */
	public final static int TIMEOUT_RECEIVING_DATA=-1;

	/**
	 *  Invalid communication parameter.
     *  Note: 1. Communication parameter does not match the string rules.
     *        2. Communication parameter data exceeds normal range.
	 */
	public final static int INVALID_COMMUNICATION_PARAMETER=-2;
	/**
	 * Channel is occupied by the system.
	 */
	public final static int CHANNEL_IS_OCCUPIED=-16;

	/**
	 *  The sending buffer is not null.
	 */
	public final static int SENDING_BUF_ISNOT_NULL=1;

	/**
	 *  Invalid channel number.
	 */
	public final static int INVALID_CHANNEL_NUMBER=2;

	/**
	 *  Channel is not open and has not connect with any physical port.
	 */
	public final static int CHANNEL_ISNOT_OPEN=3;

	/**
	 *  Sending buffer error(Keep full status for 500ms)
	 */
	public final static int SENDING_BUFFER_ERROR=4;

	/**
	 *  No available physical ports
	 */
	public final static int NO_AVAILABLE_PORTS=5;

	/**
	 *  CONF_PROCESS_ERROR
	 */
	public final static int CONF_PROCESS_ERROR=11;

	/**
	 *  DEVICE_LOST_POWER
	 */
	public final static int DEVICE_LOST_POWER=12;
	
	/**
	 *  UNPLUG_ERROR
	 */
	public final static int UNPLUG_ERROR=13;
	
	/**
	 *  DEVICE_OFF
	 */
	public final static int DEVICE_IS_OFF=14;
	
	/**
	 * Null pointer.
	 */
	public final static int ERR_NULL_POINT=98;
	

	/**
	 * RPC I/O error.
	 */
	public final static int CONN_ERROR = 99;

	
	/**
	 * USB mounted unsuccessful
	 */
	public final static int USB_MOUNTED_UNSUCCESSFUL = -17;
	
	
	/**
	 * reset usb error
	 */
	public final static int RESET_USB_ERROR = -18;
	
	
	/**
	 * Reset and set baudrate, parity and stop bits of usb to serial devices error.
	 */
	public final static int SERIAL_DEVICES_ERROR = -19;

	/**
	 * No Support this device
	 */
	public final static int NO_SUPPORT_ERROR = 100;	

	/**
	 * Stays CONN_ERROR unless a constructor sets it; the String constructor changes it only for a
	 * no-support message.
	 */
	public int exceptionCode = CONN_ERROR;

	//add a constructor to receive the return code.
	public PortException(int exCode) {
		// Codes without a case get an empty message, but exceptionCode still keeps the raw code
		// passed in.
		super(searchMessage(exCode));
		exceptionCode = exCode;
	}
	//add a constructor to receive the return code.
	public PortException(int exCode,String message) {
		super(message);
		exceptionCode = exCode;
	}
	public PortException(String message) {
        // The caller's text is not kept: it only chooses between the CONN_ERROR and
        // NO_SUPPORT_ERROR texts.
        super(searchMessage(message));

        if(BaseException.isNoSupportMessage(message)) {
            exceptionCode = NO_SUPPORT_ERROR;
        }
	}
	/**
	 * Select the corresponding exceptions according to return code.
	 * @param exCode return code.
	 * @return String exception description.
	 */
	private static String searchMessage(int exCode) {
		String message = "";
		switch(exCode){
			// The raw codes -255, -254 and -240 share text with -1, -2 and -16; exceptionCode
			// keeps the raw value, so callers comparing against the named constants will not match
			// them.
			case -255:
			case TIMEOUT_RECEIVING_DATA:     message = "Timeout of receiving buffer data."; break;
			case -254:
			case INVALID_COMMUNICATION_PARAMETER:  message = "Invalid communication parameter. Communication parameter does not match the string rules or data outside the normal range."; break;
			case -240:
			case CHANNEL_IS_OCCUPIED:		message = "Channel is occupied by the system."; break;
			case SENDING_BUF_ISNOT_NULL: 	 message = "The sending buffer is not null."; break;
			case INVALID_CHANNEL_NUMBER:   	 message = "Invalid channel number.";         break;
			case CHANNEL_ISNOT_OPEN: message = "Channel is not open and has not connected with any physical port."; break;
			case SENDING_BUFFER_ERROR: message = "Sending buffer error(Keep full status for 500ms)"; break;
			case NO_AVAILABLE_PORTS: message = "No available physical ports."; break;
			case CONF_PROCESS_ERROR: message = "Device enumeration and configuration process is not complete(USBDEV dedicated)"; break;
            case DEVICE_LOST_POWER:  message = "Device has been lost power and connection with the host(USBDEV dedicated)"; break;
            case UNPLUG_ERROR:  message = "Unplug and then plug in the device from the host(USBDEV dedicated)"; break;
            case DEVICE_IS_OFF:  message = "Device is off(USBDEV dedicated)"; break;
			case ERR_NULL_POINT: message = "parameter cannot be null";break;
			case CONN_ERROR:     message = "RPC I/O error"; break;
			case USB_MOUNTED_UNSUCCESSFUL: message = "usb to serial devices are mounted unsuccessful."; break;
			case RESET_USB_ERROR: message = "reset usb to serial devices error."; break ;
			case SERIAL_DEVICES_ERROR: message = "Setting baudrate, parity and stop bits of usb to serial devices error." ; break;
			case NO_SUPPORT_ERROR:  message = "Not Support for this device"; break;
		}
		return message;
	}
	/**
	 * Any text that is not a no-support message maps to the "RPC I/O error" text.
	 */
	private static String searchMessage(String msg) {
        int exCode = CONN_ERROR;
        if(BaseException.isNoSupportMessage(msg)) {
            exCode = NO_SUPPORT_ERROR;
        }
        return searchMessage(exCode);
    }
}
