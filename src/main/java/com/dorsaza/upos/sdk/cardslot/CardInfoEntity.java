/*
 * Mutable holder for one card read: the three magnetic track strings, the card number, the slot
 * the card came from, the entry type, and one LrcEnum per track. It is the object handed to
 * OnCardInfoListener.onCardInfo. No field has a default, so anything not set stays null.
 */
package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.SDKInterface;

public class CardInfoEntity implements SDKInterface {
  private String mTk1;
  private String mTk2;
  private String mTk3;
  private String mCardNo;
  private CardSlotTypeEnum mSlotType;
  private CardTypeEnum mActuralEnterType;
  
  /**
   * One LrcEnum per track, matched by number to mTk1 to mTk3; each is set independently of its
   * track string.
   */
  private LrcEnum tk1ValidResult;
  private LrcEnum tk2ValidResult;
  private LrcEnum tk3ValidResult;
  
  public LrcEnum getTk1ValidResult() {
	return tk1ValidResult;
}
public void setTk1ValidResult(LrcEnum tk1ValidResult) {
	this.tk1ValidResult = tk1ValidResult;
}
public LrcEnum getTk2ValidResult() {
	return tk2ValidResult;
}
public void setTk2ValidResult(LrcEnum tk2ValidResult) {
	this.tk2ValidResult = tk2ValidResult;
}
public LrcEnum getTk3ValidResult() {
	return tk3ValidResult;
}
public void setTk3ValidResult(LrcEnum tk3ValidResult) {
	this.tk3ValidResult = tk3ValidResult;
}
public CardTypeEnum getActuralEnterType() {
    return mActuralEnterType;
  }
  public void setActuralEnterType(CardTypeEnum acturalEnterType) {
    this.mActuralEnterType = acturalEnterType;
  }
  public CardSlotTypeEnum getmSlotType() {
    return mSlotType;
  }
  public void setmSlotType(CardSlotTypeEnum mSlotType) {
    this.mSlotType = mSlotType;
  }
  public String getTk1() {
    return mTk1;
  }
  public void setTk1(String tk1) {
    this.mTk1 = tk1;
  }
  public String getTk2() {
    return mTk2;
  }
  public void setTk2(String tk2) {
    this.mTk2 = tk2;
  }
  public String getTk3() {
    return mTk3;
  }
  public void setTk3(String tk3) {
    this.mTk3 = tk3;
  }
  public String getCardNo() {
    return mCardNo;
  }
  public void setCardNo(String cardNo) {
    this.mCardNo = cardNo;
  }
}
