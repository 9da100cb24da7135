package com.dalvonor.smartpos.porting;

/** Error from a device driver: who raised it, a result code and its message. */
public class SPOSException extends Exception {
	public String provider;
	public String resCode;
	public String resMsg;

	public SPOSException(String provider, String resCode, String resMsg) {
		super(resMsg);
		this.provider = provider;
		this.resCode = resCode;
		this.resMsg = resMsg;
	}

	public SPOSException(String resCode, String resMsg) {
		this(null, resCode, resMsg);
	}
}
