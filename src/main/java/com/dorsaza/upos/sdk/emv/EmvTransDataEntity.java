/*
 * Carries the inputs for one EMV transaction as mutable fields read and written through getters
 * and setters. The only processing happens in setTransAmt and setCashbackAmt, which left-pad a
 * shorter amount with '0' to exactly 12 characters. Every other setter stores its argument
 * unchanged and keeps arrays and objects by reference. Only pinpadType, mOrderNo and mRandVal
 * start with non-default values.
 */
package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.pinpad.PinPadTypeEnum;

/**
 * emv传递数据实体
 */
public class EmvTransDataEntity implements SDKInterface {

	private EmvTransFlowEnum procType;
	private String posSer;
	private String transAmt;
	private String cashbackAmt;

	private String transDate;
	private String transTime;
	private String merName;
	private String merId;
	private String termId;

	private byte b9C;
	private boolean isSupportEC;
	private boolean isNeedPan;

	private EmvChannelTypeEnum channelType;
	/**
	 * Starts at 0 and is stored as given by setmKeyIdx, with no range check.
	 */
	private int mKeyIdx;
	private boolean isQpbocForceLine;

	/**
	 * setSupportPinLen keeps the same array reference it is given, so later changes the caller
	 * makes to that array show through getSupportPinLen.
	 */
	private int[] supportPinLen;
	/**
	 * getPinpadType returns INNER unless setPinpadType is called first.
	 */
	private PinPadTypeEnum pinpadType = PinPadTypeEnum.INNER;
	/**
	 * Starts as an empty string rather than null, but setOrderNo and setRandVal will store null if
	 * given it.
	 */
	private String mOrderNo = "";
	private String mRandVal = "";

	public PinPadTypeEnum getPinpadType() {
		return pinpadType;
	}

	public void setPinpadType(PinPadTypeEnum type) {
		this.pinpadType = type;
	}

	public int[] getSupportPinLen() {
		return supportPinLen;
	}

	public void setSupportPinLen(int[] supportPinLen) {
		this.supportPinLen = supportPinLen;
	}

	public EmvTransFlowEnum getProcType() {
		return procType;
	}

	public void setProcType(EmvTransFlowEnum procType) {
		this.procType = procType;
	}

	public String getPosSer() {
		return posSer;
	}

	public void setPosSer(String posSer) {
		this.posSer = posSer;
	}

	public String getTransAmt() {
		return transAmt;
	}

	public void setTransAmt(String transAmt) {
		// Pads only non-null strings shorter than 12 characters: "100" gets nine leading zeros to
		// become "000000000100". A string of 12 or more characters, or null, is stored as is, and
		// the characters are never checked to be digits.
		if (transAmt != null && transAmt.length() < 12) {
			int len = 12 - transAmt.length();
			StringBuilder sb = new StringBuilder();
			while (len > 0) {
				sb.append('0');
				len--;
			}
			transAmt = sb + transAmt;
		}
		this.transAmt = transAmt;
	}

	public String getCashbackAmt() {
		return cashbackAmt;
	}

	public void setCashbackAmt(String cashbackAmt) {
		// Uses the same 12-character left-padding as setTransAmt; for example, "5000" becomes
		// "000000005000".
		if (cashbackAmt != null && cashbackAmt.length() < 12) {
			int len = 12 - cashbackAmt.length();
			StringBuilder sb = new StringBuilder();
			while (len > 0) {
				sb.append('0');
				len--;
			}
			cashbackAmt = sb + cashbackAmt;
		}
		this.cashbackAmt = cashbackAmt;
	}

	public String getTransDate() {
		return transDate;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public byte getB9C() {
		return b9C;
	}

	/**
	 * Stores the raw byte with no mapping or check.
	 */
	public void setB9C(byte b9c) {
		b9C = b9c;
	}

	public boolean isSupportEC() {
		return isSupportEC;
	}

	public void setSupportEC(boolean isSupportEC) {
		this.isSupportEC = isSupportEC;
	}

	public boolean isNeedPan() {
		return isNeedPan;
	}

	public void setNeedPan(boolean isNeedPan) {
		this.isNeedPan = isNeedPan;
	}

	public EmvChannelTypeEnum getChannelType() {
		return channelType;
	}

	public void setChannelType(EmvChannelTypeEnum channelType) {
		this.channelType = channelType;
	}

	public int getmKeyIdx() {
		return mKeyIdx;
	}

	public void setmKeyIdx(int mKeyIdx) {
		this.mKeyIdx = mKeyIdx;
	}

	public boolean isQpbocForceLine() {
		return isQpbocForceLine;
	}

	public void setQpbocForceLine(boolean isQpbocForceLine) {
		this.isQpbocForceLine = isQpbocForceLine;
	}

	public String getOrderNo() {
		return mOrderNo;
	}

	public void setOrderNo(String orderNo) {
		mOrderNo = orderNo;
	}

	public String getRandVal() {
		return mRandVal;
	}

	public void setRandVal(String randVal) {
		mRandVal = randVal;
	}

}
