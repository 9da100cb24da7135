package com.pax.api;

/**
 * Define Printer exception definitions.<br/>
 *<table bordr="1">
 * <tr><th>exceptionCode </th><th>Description </th></tr>
 * <tr><td>{@link #ERR_NULL_POINT} </td><td>parameter cannot be null.</td></tr>
 * <tr><td>{@link #CONN_ERROR} </td><td>RPC I/O error.</td></tr>
 * <tr><td>{@link #PRINTER_BUSY} </td><td>Printer busy</td></tr>
 * <tr><td>{@link #OUT_OF_PAPER} </td><td>Out of paper</td></tr>
 * <tr><td>{@link #DATA_PACKET_ERROR} </td><td>The format of print data packet error.</td></tr>
 * <tr><td>{@link #PRINTER_PROBLEMS} </td><td>Printer problems</td></tr>
 * <tr><td>{@link #PRINTER_OVER_HEATING} </td><td>Printer over heating</td></tr>
 * <tr><td>{@link #LOW_VOLTAGE} </td><td>Lower voltage</td></tr>
 * <tr><td>{@link #PACKAGE_TOO_LONG} </td><td>Data package is too long.</td></tr>
 * <tr><td>{@link #PRINT_UNFINISHED} </td><td>Print unfinished.</td></tr>
 * <tr><td>{@link #LACK_OF_FONT} </td><td>Lack of font.</td></tr>
 *</table>
 */
public class PrintException extends Exception {

    /**
     * Codes are bytes here, so the native results they are compared with must fit in -128..127.
     */
    private static final long serialVersionUID = 1L;
 
    /**
     * No Support this device
     */
    final public static byte NO_SUPPORT_ERROR = 100;
    
    /**
     * Unsupported encoding
     */
    public final static byte ERROR_UNSUPPORTED_ENCODING = 97;
    
    /**
     * The NULL pointer exception
     */
    public final static byte ERR_NULL_POINT = 98;
    
    /**
     * RPC I/O error.
     */
    public final static byte CONN_ERROR = 99;
    
    /**
     * Printer busy
     */
    public final static byte PRINTER_BUSY = 1;
    
    /**
     * Out of paper
     */
    public final static byte OUT_OF_PAPER = 2;
    
    /**
     * The format of print data packet error
     */
    public final static byte DATA_PACKET_ERROR = 3;
    
    /**
     * Printer problems
     */
    public final static byte PRINTER_PROBLEMS = 4;
    
    /**
     * Printer over heating
     */
    public final static byte PRINTER_OVER_HEATING = 8;
    
    /**
     * Lower voltage
     */
    public final static byte LOW_VOLTAGE = 9;
    
    /**
     * Data package is too long.
     */
    public final static byte PACKAGE_TOO_LONG = -2;
    
    /**
     * Print unfinished.
     */
    public final static byte PRINT_UNFINISHED = -16;    //0xFFF0;
    
    /**
     * Lack of font.
     */
    public final static byte LACK_OF_FONT = -4;     //0xFFFC;

	/**
	 * Stays CONN_ERROR unless a constructor assigns it; the String constructor assigns only
	 * NO_SUPPORT_ERROR.
	 */
	public byte exceptionCode = CONN_ERROR;

    //add a constructor to receive the return code.
    public PrintException(byte exCode) {
    	// Codes without a case, such as codes not defined in this class,
    	// produce an empty message while exceptionCode keeps the raw value.
    	super(searchMessage(exCode));
        exceptionCode = exCode;
    }
    //add a constructor to receive the return code.
    public PrintException(byte exCode,String message){
    	super(message);
        exceptionCode = exCode;
    }
    public PrintException(String message) {
        // The caller's text only chooses between the "RPC I/O error" and "Not Support for this
        // device" messages; the text itself is discarded.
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
	private static String searchMessage(byte exCode) {
		String message = "";
		switch(exCode){
		case  PRINTER_BUSY:             message = "Printer busy";                           break;
		case  OUT_OF_PAPER:             message = "Out of paper";                           break;
		case  DATA_PACKET_ERROR:        message = "The format of print data packet error";  break;
		// The code for printer problems is also used when the printer is already open, so the text
		// names both cases.
		case  PRINTER_PROBLEMS:         message = "Printer is already open OR Printer problems ";          break;
		case  PRINTER_OVER_HEATING:     message = "Printer over heating";                   break;
		case  LOW_VOLTAGE:              message = "Lower voltage";                          break;
		case  CONN_ERROR:               message = "RPC I/O error";                          break;
        case  PACKAGE_TOO_LONG:         message = "Data package is too long.";              break;
        case  PRINT_UNFINISHED:         message = "Print unfinished";                       break;
        case  LACK_OF_FONT:             message = "Lack of font";        break;
        case  ERR_NULL_POINT:           message = "parameter cannot be null";               break;
        case  ERROR_UNSUPPORTED_ENCODING:message = "Unsupported encoding";                  break;
        case  NO_SUPPORT_ERROR:         message = "Not Support for this device";			break;
		}
		return message;
	}
	private static String searchMessage(String msg) {
        // Any message that is not a no-support message falls back to CONN_ERROR's text.
        byte exCode = CONN_ERROR;
        if(BaseException.isNoSupportMessage(msg)) {
            exCode = NO_SUPPORT_ERROR;
        }
        return searchMessage(exCode);
    }
}
