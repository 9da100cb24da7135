/*
 * Exception type for the Ethernet calls, carrying a byte code in exceptionCode alongside the
 * message; the byte-only constructor derives the message from the code, while the other two take a
 * caller-supplied message.
 */
package com.pax.api;

public class EthernetException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays at NET_ERR_OTHER (-55) whenever the message-only constructor is used.
	 */
	public byte exceptionCode = NET_ERR_OTHER;
	public static final byte NET_ERR_ABRT = -3; // 连接建立异常
	public static final byte NET_ERR_CLSD = -5; // 连接关闭
	public static final byte NET_ERR_ARG  = -8; // 参数错误
	public static final byte NO_SUPPORT_ERROR = (byte) 100;
	private static final byte NET_ERR_OTHER = -55;	// 其他错误
	
	public EthernetException(final byte exCode) {
		super(searchMessage(exCode));
		exceptionCode = exCode;
	}
	
	public EthernetException(final byte exCode, final String message) {
		super(message);
		exceptionCode = exCode;
	}
	
	public EthernetException(final String message) {
		super(message);
	}
	
	/**
	 * Unmapped codes, such as NO_SUPPORT_ERROR (100), fall through to default and yield an empty
	 * message.
	 */
	private static String searchMessage(final byte exCode) {
		String message = "";
		switch(exCode) {
			case NET_ERR_ABRT:
				message = "Establish connection failed";
				break;
			case NET_ERR_CLSD:
				message = "Connection closed";
				break;
			case NET_ERR_ARG:
				message = "Parameter invalid";
				break;
			case NET_ERR_OTHER:
				message = "other error";
				break;
			default:
				break;
		}
		return message;
	}
}
