package com.dalvonor.smartpos.porting;

/** What the device read from the card in a kernel trade. */
public class CardInfo {
	public CardType cardType;
	public PBOCCardType pbocCardType;
	public String cardNo;
	public String cardExpDate;
	public String icCardSeqNumber;
	public String track2Data;
	public String track3Data;
	/** EMV field 55 (TLV) for IC and contactless cards. */
	public byte[] icTag55Data;
	public String deviceType;
	public String encryFactor;
	public String encrySN;
	public String appVersion;
}
