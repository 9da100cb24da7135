package com.tormerix.define;

import android.content.Intent;

import com.tormerix.log.LogUtil;

public class InputPBOCInitData extends BaseDecoration{

	
	public static final String ifEMV_LOAD_SPEC = "ifEMV_LOAD_SPEC";
	public static final String ifEMV_LOAD_UNSPEC = "ifEMV_LOAD_UNSPEC";
	
	public static final String IS_SUPPERT_EC_FLAG = "isSupportEC";
	public static final String IS_QPBOC_SUPPORT_FLAG = "isSupportQ";
	public static final String IS_SUPPERT_PBOC_FIRST =  "isSupportPBOCFirst";
	
	/**
	 * The default IC card slot type
	 */
	public static final String NORMAL_IC_DEVICE = "USERCARD";
	/**
	 * Supply the other IC card slot types 
	 * */
	public static final String OTHER_IC_DEVICE = "MASTERCARD";

	
	public static final String USE_IC_DEVICE_FLAG = "use_IC_device";
	
	public static final String USE_DEVICE_FLAG = "use_device";
	/**
	 * Use magnetic cards
	 */
	public static final int USE_MAG_CARD = 1;
	/**
	 * Use IC cards
	 */
	public static final int USE_IC_CARD = 2;
	/**
	 * Use RF (contactless) cards
	 */
	public static final int USE_RF_CARD = 4;

	public static final String AMOUNT_FLAG = "amount";
	public static final String TIMEOUT = "timeout";
	public static final String TRANSACTION_TIME_FLAG = "transactionTime";
	public static final String IS_QPBOC_FORCE_ONLINE = "is QPBOC force online";
	/**
	 * Debug mode flag
	 */
	public static final String IS_DEBUG_FLAG = "LandiIsDebug";
	

	public static final String TRANSACTION_TAG = "transaction tag";
	
	public InputPBOCInitData() {
		super(new Intent());
	}
	
	public InputPBOCInitData(Intent intent) {
		super(intent);
	}
	
	/**
	 * Whether to support the EC trading 
	 * @return true for support, false means not support  
	 */
	public boolean isECSupport() {
		return intent.getBooleanExtra(IS_SUPPERT_EC_FLAG, false);
	}

	/**
	 * To determine whether support EC trading 
	 * @param flag 
	 */
	public InputPBOCInitData setSuppertEC(boolean flag) {
		intent.putExtra(IS_SUPPERT_EC_FLAG, flag);
		return this;
	}

	/**
	 * Set the transaction amount 
	 * @param amount 
	 */
	public InputPBOCInitData setAmount(long amount) {
		intent.putExtra(AMOUNT_FLAG, amount);
		return this;
	}
	
	public InputPBOCInitData setAmount(int amount) {
		intent.putExtra(AMOUNT_FLAG, amount);
		return this;
	}

	/**
	 * Get the transaction amount, stored either as int or as long
	 */
	public long getAmount() {
		long amount = 0;
		try {
			amount = intent.getIntExtra(AMOUNT_FLAG, 0);
			if (amount == 0) {
				amount = intent.getLongExtra(AMOUNT_FLAG, 0);
			}
		} catch (Exception e) {
			amount = intent.getLongExtra(AMOUNT_FLAG, 0);
		}
		
		return amount;
	}

	/**
	 * Set the transaction time 
	 * @param time 
	 */
	public InputPBOCInitData setTransactionTime(String time) {
		intent.putExtra(TRANSACTION_TIME_FLAG, time);
		return this;
	}
	
	/**
	 * Get the timeout, 60 by default
	 */
	public int getTimeout() {
		return intent.getIntExtra(TIMEOUT, 60);
	}

	/**
	 * Set timeout 
	 * @param timeout 
	 */
	public InputPBOCInitData setTimeout(int timeout) {
		intent.putExtra(TIMEOUT, timeout);
		return this;
	}
	
	/**
	 * Get the transaction time 
	 */
	public String getTransactionTime() {
		return intent.getStringExtra(TRANSACTION_TIME_FLAG);
	}

	/**
	 * Whether QPBOC support 
	 */
	public boolean isQPBOCSupport() {
		return intent.getBooleanExtra(IS_QPBOC_SUPPORT_FLAG, true);
	}

	/**
	 * Set whether support qPBOC payment 
	 * @param flag 
	 */
	public InputPBOCInitData setSuppertQPBOC(boolean flag) {
		intent.putExtra(IS_QPBOC_SUPPORT_FLAG, flag);
		return this;
	}
	/**
	 * Whether support PBOC 1 st processing 
	 */
	public boolean isPBOCSupportFirst() {
	    return intent.getBooleanExtra(IS_SUPPERT_PBOC_FIRST, true);
	}
	
	/**
	 * Is it support PBOC first processing 
	 * @param flag 
	 */
	public InputPBOCInitData setSuppertPBOCFirst(boolean flag) {
	    intent.putExtra(IS_SUPPERT_PBOC_FIRST, flag);
	    return this;
	}
	
	/**
	 * Set the IC card slot type 
	 * @param device  NORMAL_IC_DEVICE for the normal slot,
	 * OTHER_IC_DEVICE for the special slot
	 */
	public InputPBOCInitData setICDevice(String device) {
		intent.putExtra(USE_IC_DEVICE_FLAG, device);
		return this;
	}

	/**
	 * to get the IC card slot type
	 */
	public String getICDevice() {
		return intent.getStringExtra(USE_IC_DEVICE_FLAG);
	}

	/**
	 * Set the debug mode
	 */
	public InputPBOCInitData setDebug() {
		intent.putExtra(IS_DEBUG_FLAG, true);
		return this;
	}
	
	/**
	 * Is it debug mode
	 * @return true for debug mode
	 */
	public boolean isDebug() {
		return intent.getBooleanExtra(IS_DEBUG_FLAG, false);
	}
	
	/**
	 * Set the transaction card tags
	 * @param tag  tags Array
	 */
	public InputPBOCInitData setCardTag(String[] tag) {
		intent.putExtra(TRANSACTION_TAG, tag);
		return this;
	}
	
	/**
	 * Get the transaction card tags.
	 * @return Tag array  
	 */
	public String[] getCardTag() {
		return intent.getStringArrayExtra(TRANSACTION_TAG);
	}
	
	/**
	 * Select the card slot types that support card, currently only support magnetic card, IC card slot and radio frequency card slot three kinds of slot
	 * @param flg  Combination of USE_MAG_CARD, USE_IC_CARD and USE_RF_CARD, joined with |.
	 *  For example, magnetic stripe and IC card without RF card is 1 | 2
	 */
	public InputPBOCInitData selectDevice(int flg) {
		intent.putExtra(USE_DEVICE_FLAG, flg);
		return this;
	}
	
	/**
	 * Determine if the magnetic card slot is used (all slots by default)
	 * @return true for support magnetic card reader, false indicates unsupported swipe card transaction processing
	 */
	public boolean isMagCardUsed() {
		int flag = intent.getIntExtra(USE_DEVICE_FLAG, USE_MAG_CARD | USE_IC_CARD | USE_RF_CARD);
		LogUtil.e(InputPBOCInitData.class, "flag = " + flag);
		return (flag & USE_MAG_CARD) > 0;
	}
	
	/**
	 * To determine whether to use the chip card, support IC card processing
	 * @return  True, support to brush IC card processing, false indicates unsupported IC card processing
	 */
	public boolean isICCardUsed() {
		int flag = intent.getIntExtra(USE_DEVICE_FLAG, USE_MAG_CARD | USE_IC_CARD | USE_RF_CARD);
		LogUtil.e(InputPBOCInitData.class, "flag = " + flag);
		return (flag & USE_IC_CARD) > 0;
	}
	
	/**
	 * To determine whether to open a smart card, support smart card IC card processing
	 * @return  True, support smart card processing, false indicates unsupported smart card processing
	 */
	public boolean isRFCardUsed() {
		int flag = intent.getIntExtra(USE_DEVICE_FLAG, USE_MAG_CARD | USE_IC_CARD | USE_RF_CARD);
		LogUtil.e(InputPBOCInitData.class, "flag = " + flag);
		return (flag & USE_RF_CARD) > 0;
	}
	/**
	 * Provide the selection of force Q card processing offline or online processing 
	 * @param flg  whether offline or online
	 */
	public InputPBOCInitData setQPBOCForceOnline(boolean flg) {
		intent.putExtra(IS_QPBOC_FORCE_ONLINE, flg);
		return this;
	}
	
	/**
	 * Get the force the Q card processing strategy
	 * @return  True is online mode, otherwise it is offline transaction processing 
	 */
	public boolean isQPBOCForceOnline() {
		return intent.getBooleanExtra(IS_QPBOC_FORCE_ONLINE, true);
	}
	
	/**
	 * Set up transactions in the EMV code specification 
	 */
	public InputPBOCInitData setEMV_LOAD_SPEC(boolean bflg) {
		intent.putExtra(ifEMV_LOAD_SPEC, bflg);
		return this;
	}
	
	/**
	 * Set up transactions in the EMV code is not specification 
	 */
	public InputPBOCInitData setEMV_LOAD_UNSPEC(boolean bflg) {
		intent.putExtra(ifEMV_LOAD_UNSPEC, bflg);
		return this;
	}
	
	/**
	 * Is the transaction in the EMV code specification 
	 */
	public boolean isEMV_LOAD_SPEC() {
		return intent.getBooleanExtra(ifEMV_LOAD_SPEC, false);
	}
	
	/**
	 * Is the transaction is not specification EMV code 
	 */
	public boolean isEMV_LOAD_UNSPEC() {
		return intent.getBooleanExtra(ifEMV_LOAD_UNSPEC, false);
	}
}
