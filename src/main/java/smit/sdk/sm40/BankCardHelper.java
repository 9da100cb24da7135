/*
 * Wraps the terminal's pinpad and PBOC card services, obtained from ServiceManager, behind methods
 * that return or report JSON strings whose status is "00" on success, "01" on failure and "07" for
 * rejected parameters. The key-loading methods record key slots in static fields, which
 * encryptData2 and calculateMac later read, so keys must be loaded before those calls.
 * startTransaction reads a card and reports each outcome to its listener with code 8803; for an IC
 * card, inputOnlineResult then passes the host reply back, and the result arrives through
 * SecondAuthListener. Track data, PIN blocks and field 55 are encrypted or filtered on the way
 * out, and the last card number is kept in a static field for getEncryptedSn.
 */
package smit.sdk.sm40;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tormerix.aidl.OnPBOCListener;
import com.tormerix.define.InputPBOCOnlineData;
import com.tormerix.define.OutputCardInfoData;
import com.tormerix.define.OutputMagCardInfo;
import com.tormerix.define.OutputPBOCAAData;
import com.tormerix.define.OutputQPBOCResult;
import com.tormerix.services.ServiceManager;
import com.tormerix.utils.BCDHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smit.app.lib.Smit;
import smit.app.lib.TypeConvert;
import smit.sdk.util.JsonHelper;

public class BankCardHelper {
	
	/**
	 * Pinpad MAC key slot, stored already 1-based: loadKey with tmkIndex 3 and keyType 19 sets it
	 * to 4. Only a type-19 load changes it; until then calculateMac uses slot 1.
	 */
	private static int macKeyIndex = 1;
	/**
	 * Master-key index (0-based) from the most recent loadKey of any type. encryptData2 adds 1
	 * when it calls the pinpad, so the default of 1 points it at slot 2.
	 */
	private static int workKeyIndex = 1;
	/**
	 * Written from the transaction callback when state 513 arrives; volatile so that a read on
	 * another thread sees the latest array reference.
	 */
	private static volatile byte[] scriptResult;
	/**
	 * True while a second-authorization result is owed to secondAuthListener; inputOnlineResult
	 * sets it and the 513/516 branches of onTransactionResult clear it after one delivery.
	 */
	private static boolean awaitingSecondAuth = false;
	/**
	 * Kept across calls: inputOnlineResult replaces it only when given a non-null listener.
	 */
	private static SecondAuthListener secondAuthListener = null;
	/**
	 * PAN of the last card read, set by the magnetic, contact and 64257 paths; getEncryptedSn
	 * takes its last six characters, so a card must have been read first.
	 */
	private static String pan;
	
	/*功能：主密钥导入。
     * 参数：tmkIndex 密钥索引，取值[0,9]。
     *		tmkEncryptedData 主密钥密文。
     * 返回值：包含status的JSON字符串
     */
	public static String loadMainKey(int tmkIndex, String tmkEncryptedData){
        boolean status = false;
        JSONObject info = new JSONObject();

        // Valid indexes are 0 to 9; the pinpad is called with index + 1, so they map to slots 1 to
        // 10.
        if(tmkIndex < 0 || tmkIndex >= 10){
            Log.i("BankCard", "updateMainKey: invalid tmkIndex=" + tmkIndex);
            JsonHelper.put(info, "status", "07");
            JsonHelper.put(info, "msg", "param error");
            return info.toString();
        }

        try {
			status = ServiceManager.getInstence().getPinpad().loadMainKeyNew(tmkIndex + 1, tmkEncryptedData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both a false return and an exception from the pinpad end up as "01".
		String res = status ? "00" : "01";
        try {
			info.put("status", res);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info.toString();
	}
	
	/**
	 * 功能：工作密钥导入。
     * 参数：tmkIndex 主密钥索引，取值[0,9]。
     * 		workKeyEncryptedData 密钥密文。
     * 		checkValue 校验值。
	 * 		keyType 工作密钥类型，取值17/18/19 （TDK/PINKEY/MACKEY）。
	 * 返回值：包含status和key_type的JSON字符串
	 */
   public static String loadKey(int tmkIndex, String workKeyEncryptedData, String checkValue, int keyType) {

		boolean status = false;
		JSONObject info = new JSONObject();
		
		// An empty key or an index outside 0 to 9 is rejected before any static index is touched;
		// key_type is echoed so the caller can match the reply.
		if (TextUtils.isEmpty(workKeyEncryptedData) || (tmkIndex < 0) || (tmkIndex >= 10)) {
			Log.w("BankCard", "updateWorkKey: key is empty or invalid tmkIndex=" + tmkIndex);
			JsonHelper.put(info, "status", "07");
			JsonHelper.put(info, "msg", "param error");
			JsonHelper.put(info, "key_type", keyType);
			return info.toString();
		}
		
		// Recorded before the key type is checked, so even an unknown type or a failed load moves
		// the slot that encryptData2 will use.
		workKeyIndex = tmkIndex;
		// Types other than 17, 18 and 19 load nothing and leave status false, so they report "01".
		switch(keyType){
			case 17:
				try {
					status = ServiceManager.getInstence().getPinpad().loadTDKeyNew(tmkIndex+1, workKeyEncryptedData, checkValue);
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
			case 18:
				try {
					status = ServiceManager.getInstence().getPinpad().loadPinKeyNew(tmkIndex+1, workKeyEncryptedData, checkValue);
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
			case 19:{
				try {
					// Stored before the load runs, so a failed MAC key load still redirects later
					// calculateMac calls to this slot.
					macKeyIndex = tmkIndex+1;
					status = ServiceManager.getInstence().getPinpad().loadMacKeyNew(tmkIndex+1, workKeyEncryptedData, checkValue);
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
			}
		}

		JsonHelper.put(info, "status", status ? "00" : "01");
		JsonHelper.put(info, "key_type", keyType);
		return info.toString();
	}

	/**
	 * 功能：加密数据。
	 * 参数：dataType 数据类型。
	 * 		localData 加密数据。
	 * 返回值：encryptedData 加密成功后的密文。
	 */
	public static String encryptData2(int dataType, String localData) {
		String encryptedData = "";
		JSONObject info = new JSONObject();
		// An empty input returns "07" without calling the pinpad; dataType is echoed back under
		// key_type.
		if(TextUtils.isEmpty(localData)) {
			Log.w("BankCard", "data is empty");
			JsonHelper.put(info, "status", "07");
			JsonHelper.put(info, "msg", "param error");
			JsonHelper.put(info, "key_type", dataType);
			return info.toString();
		}
		try {
			// Uses the slot of the last loadKey: after loadKey(3, ...) this calls slot 4.
			encryptedData = ServiceManager.getInstence().getPinpad().encryptDataNew(workKeyIndex+1, dataType,
					localData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject result = new JSONObject();
		try {
			// A null or empty ciphertext, including one left over after an exception, is reported
			// as "01"; resp_code is 0 in both branches.
			if(TextUtils.isEmpty(encryptedData)){
				result.put("status", "01");
				result.put("resp_code", 0);
				result.put("encrypt_data", "");
			}else{
				result.put("status", "00");
				result.put("resp_code", 0);
				result.put("encrypt_data", encryptedData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}
	
	/**
	 * 功能: 设置卡AID，包括清空，导入。
     * 参数：type 操作类型：1 清空，2 导入。
     *返回值：包含status的JSON字符串
	 */
	public static String setAid(int type, String data){
		boolean isSuccess = false;
		try{
			switch (type){
				case 1:
					// Clearing returns nothing, so success here only means no exception was
					// thrown.
					ServiceManager.getInstence().getPboc().DelAid();
					isSuccess = true;
					break;
				case 2:
					isSuccess = ServiceManager.getInstence().getPboc().updateAID(0,data);
					break;
				// Any other op type leaves isSuccess false and reports "01".
				default:
					Log.w("BankCard", "setAid: invalid op_type: " + type);
					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		String status = isSuccess ? "00" : "01";
		JSONObject info = new JSONObject();
		JsonHelper.put(info, "status", status);
		return info.toString();
	}
	
	/**
	 * 交易相关接口
	 */
	public static void startTransaction(final String amount, int type,String timeout,
			final double amountYuan, int timeoutSecond, final Smit.OnSmitListener listener) {

		// Rejects an empty, negative or "0" amount string, a non-positive yuan amount or timeout,
		// and any type other than 1 or 2, before the card service is touched.
		if (TextUtils.isEmpty(amount) || amount.startsWith("-") 
				|| amount.equals("0") || amountYuan <= 0 || timeoutSecond <= 0 
				|| ((type != 1) && (type != 2))) {
			listener.onResponse(8803, JsonHelper.getJson("07", "param error"));
			return;
		}
		
		// The service gets the amount in fen as an int; the original amount string is kept
		// separately and later goes into every encrypted track block.
		int amountFen = yuanToFen(amountYuan);
		Intent intent = new Intent();
		intent.putExtra("amount", amountFen);
		intent.putExtra("timeout", timeoutSecond);
		// 7 is passed through to the service as is.
		intent.putExtra("use_device", 7);

		try {
			// The callbacks below may run after this method returns; each result is sent to the
			// listener with code 8803, and a throw from startTransfer itself reports "01" instead.
			ServiceManager.getInstence().getPboc().startTransfer(258, intent, new OnPBOCListener() {
				// 本次IC卡交易的卡号和有效期
				private String cardPan;
				// Together with cardPan, carries data from onConfirmCardInfo to
				// onAARequestOnlineProcess within this one transaction.
				private String expiredDate;

				@Override
				public void onError(Intent intent) {
					Log.d("BankCard", "onError = "+intent.getDataString());
					JSONObject info = new JSONObject();
					Bundle bundle = intent.getExtras();
					int code = bundle.getInt("code");
					String status = "01";
					// Error code -8 becomes "92"; 170 and every other code stay "01".
					switch (code) {
						case -8:
							status = "92";
							break;
						case 170:
							status = "01";
							break;
					}
					JsonHelper.put(info, "status", status);
					if (listener != null) {
						listener.onResponse(8803, info.toString());
					}
				}
				@Override
				public void onFindingCard(int cardType, Intent intent) {
					Log.d("BankCard", "onFindingCard:cardType = "+cardType);
					switch (cardType) {
						// 258 is the magnetic-card case, per the log text; the IC (259) and
						// contactless (260) cases only log here, and their data arrives through
						// the later callbacks.
						case 258:
							Log.i("BankCard", "onFindingCard:cardType = "+cardType+" Magnetic Card");
							OutputMagCardInfo magCardInfo = new OutputMagCardInfo(intent);
							String serviceCode = magCardInfo.getServiceCode();
							// A service code starting with 2 or 6 makes the reply "58" and no
							// track data is encrypted or sent.
							if (isDowngradeCard(serviceCode)) {
								Log.i("BankCard", "onFindingCard: downgrade transaction");
								String json = JsonHelper.getJson("58");
								if (listener != null) {
									listener.onResponse(8803, json);
								}
							} else {
								JSONObject mag = new JSONObject();
								JsonHelper.put(mag, "status", "00");
								String track1_mag = magCardInfo.getTrack(1);
								String track3 = magCardInfo.getTrack3HexString();
								// The track 1 separator positions are only logged; none of the
								// fields between them goes into the reply.
								if(track1_mag != null) {
									int index = track1_mag.indexOf("^");
									String temp = track1_mag.substring(index+1);
									Log.i("BankCard", "index: "+index);
									int index2 = temp.indexOf("^");
									Log.i("BankCard", "index: "+index2);
								}
								try {
									// Updates the shared static pan so getEncryptedSn can use this
									// card.
									pan = magCardInfo.getPAN();
									mag.put("card_tag", 1);
									mag.put("PAN", magCardInfo.getPAN());
									mag.put("card_seq_No", "");
									mag.put("field_data", "");
									String track2 = magCardInfo.getTrack2HexString();
									// Track 2 is never returned in plain text; encryptTrack wraps
									// it with the amount string, a pinpad random and the serial
									// number.
									mag.put("track2", encryptTrack(amount, track2));
									// Track 3 is optional: null yields an empty string rather than
									// an encrypted block.
									if (track3 == null) {
										mag.put("track3_data", "");
									} else {
										mag.put("track3_data", encryptTrack(amount, track3));
									}
									// The expiry's two-character halves are swapped before
									// sending, e.g. "2512" becomes "1225".
									mag.put("expired_date", swapExpiredDate(magCardInfo.getExpiredDate()));
									mag.put("data","");
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (listener != null) {
									listener.onResponse(8803, mag.toString());
									Buzzer.beepDefault();
								}
							}
							break;
						case 259:
							Log.i("BankCard", "onFindingCard:cardType = IC卡");
							break;
						case 260:
							Log.i("BankCard", "onFindingCard:cardType = "+cardType+"非接卡");
							break;
						default:
							break;
					}
				}
				@Override
				public void onConfirmCardInfo(Intent intent_arg) {
					Log.d("BankCard", "onConfirmCardInfo");
					OutputCardInfoData outputCardInfoData=new OutputCardInfoData(intent_arg);
					Log.d("BankCard", "SN:"+outputCardInfoData.getCardSN());
					Log.d("BankCard", "PAN received");
					// The static pan and this.cardPan are both set here; this.cardPan is cleared
					// once the IC reply is built.
					pan = outputCardInfoData.getPAN();
					this.cardPan = outputCardInfoData.getPAN();
					this.expiredDate = outputCardInfoData.getExpiredDate();
					try {
						// Acknowledges the card data to the service; if this call throws, the
						// exception is only printed.
						ServiceManager.getInstence().getPboc().confirmCardInfo();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onAARequestOnlineProcess(Intent intent_arg) {
					Log.d("BankCard", "onAARequestOnlineProcess");
					OutputPBOCAAData aa=new OutputPBOCAAData(intent_arg);
					try {
						// Each tag value is read from the service; a null return means the tag is
						// absent, and the matching entry below is then skipped.
						byte[] data_82 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x82);
						byte[] data_84 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x84);
						byte[] data_95 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x95);
						byte[] data_9A = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9A);
						byte[] data_9C = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9C);
						byte[] data_5F2A = ServiceManager.getInstence().getPboc().getEmvTlvData(0x5F2A);
						byte[] data_9F02 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F02);
						byte[] data_9F03 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F03);
						// 9F03 is replaced with six zero bytes when absent, so it is always
						// present in the data array.
						if(data_9F03 == null){
							data_9F03 = new byte[6];
						}
						byte[] data_9F09 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F09);
						byte[] data_9F10 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F10);
						byte[] data_9F1A = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F1A);
						byte[] data_9F26 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F26);
						byte[] data_9F27 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F27);
						byte[] data_9F33 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F33);
						byte[] data_9F34 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F34);
						byte[] data_9F36 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F36);
						byte[] data_9F37 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F37);
						byte[] data_9F41 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F41);
						byte[] data_9F63 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F63);
						byte[] data_9F35 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F35);
						byte[] data_9F1E = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F1E);
						ServiceManager.getInstence().getPboc().getEmvTlvData(0x50);
						ServiceManager.getInstence().getPboc().getEmvTlvData(0x9B);
						byte[] data_57 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x57);
						byte[] data_91 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x91);
						byte[] data_71 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x71);
						byte[] data_72 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x72);
						ServiceManager.getInstence().getPboc().getEmvTlvData(0x5A);
						ServiceManager.getInstence().getPboc().getEmvTlvData(0x5F34);
						ServiceManager.getInstence().getPboc().getEmvTlvData(0x5F24);
						Log.d("BankCard", "data_91: "+ TypeConvert.bytesToHexString(data_91));
						Log.d("BankCard", "data_71: "+ TypeConvert.bytesToHexString(data_71));
						Log.d("BankCard", "data_72: "+ TypeConvert.bytesToHexString(data_72));
						// Each entry is {tag, length, value}, where length is the byte count as an
						// int (a 2-byte 82 gives 2) and value is hex; entries follow the fixed
						// order below.
						JSONArray data = new JSONArray();
						if(data_82 != null){
							JSONObject tmp_82 = new JSONObject();
							tmp_82.put("tag", "82");
							tmp_82.put("length", data_82.length);
							tmp_82.put("value", TypeConvert.bytesToHexString(data_82));
							data.put(tmp_82);
						}
						if(data_84 != null){
							JSONObject tmp_84 = new JSONObject();
							tmp_84.put("tag", "84");
							tmp_84.put("length", data_84.length);
							tmp_84.put("value", TypeConvert.bytesToHexString(data_84));
							data.put(tmp_84);
						}
						if(data_95 != null){
							JSONObject tmp_95 = new JSONObject();
							tmp_95.put("tag", "95");
							tmp_95.put("length", data_95.length);
							tmp_95.put("value", TypeConvert.bytesToHexString(data_95));
							data.put(tmp_95);
						}
						if(data_9A != null){
							JSONObject tmp_9A = new JSONObject();
							tmp_9A.put("tag", "9A");
							tmp_9A.put("length", data_9A.length);
							tmp_9A.put("value", TypeConvert.bytesToHexString(data_9A));
							data.put(tmp_9A);
						}
						if(data_9C != null){
							JSONObject tmp_9C = new JSONObject();
							tmp_9C.put("tag", "9C");
							tmp_9C.put("length", data_9C.length);
							tmp_9C.put("value", TypeConvert.bytesToHexString(data_9C));
							data.put(tmp_9C);
						}
						if(data_5F2A != null){
							JSONObject tmp_5F2A = new JSONObject();
							tmp_5F2A.put("tag", "5F2A");
							tmp_5F2A.put("length", data_5F2A.length);
							tmp_5F2A.put("value", TypeConvert.bytesToHexString(data_5F2A));
							data.put(tmp_5F2A);
						}
						if(data_9F02 != null){
							JSONObject tmp_9F02 = new JSONObject();
							tmp_9F02.put("tag", "9F02");
							tmp_9F02.put("length", data_9F02.length);
							tmp_9F02.put("value", TypeConvert.bytesToHexString(data_9F02));
							data.put(tmp_9F02);
						}
						if(data_9F03 != null){
							JSONObject tmp_9F03 = new JSONObject();
							tmp_9F03.put("tag", "9F03");
							tmp_9F03.put("length", data_9F03.length);
							tmp_9F03.put("value", TypeConvert.bytesToHexString(data_9F03));
							data.put(tmp_9F03);
						}
						
						if(data_9F09 != null){
							JSONObject tmp_9F09 = new JSONObject();
							tmp_9F09.put("tag", "9F09");
							tmp_9F09.put("length", data_9F09.length);
							tmp_9F09.put("value", TypeConvert.bytesToHexString(data_9F09));
							data.put(tmp_9F09);
						}
						if(data_9F10 != null){
							JSONObject tmp_9F10 = new JSONObject();
							tmp_9F10.put("tag", "9F10");
							tmp_9F10.put("length", data_9F10.length);
							tmp_9F10.put("value", TypeConvert.bytesToHexString(data_9F10));
							data.put(tmp_9F10);
						}
						if(data_9F1A != null){
							JSONObject tmp_9F1A = new JSONObject();
							tmp_9F1A.put("tag", "9F1A");
							tmp_9F1A.put("length", data_9F1A.length);
							tmp_9F1A.put("value", TypeConvert.bytesToHexString(data_9F1A));
							data.put(tmp_9F1A);
						}
						if(data_9F26 != null){
							JSONObject tmp_9F26 = new JSONObject();
							tmp_9F26.put("tag", "9F26");
							tmp_9F26.put("length", data_9F26.length);
							tmp_9F26.put("value", TypeConvert.bytesToHexString(data_9F26));
							data.put(tmp_9F26);
						}
						if(data_9F27 != null){
							JSONObject tmp_9F27 = new JSONObject();
							tmp_9F27.put("tag", "9F27");
							tmp_9F27.put("length", data_9F27.length);
							tmp_9F27.put("value", TypeConvert.bytesToHexString(data_9F27));
							data.put(tmp_9F27);
						}
						if(data_9F33 != null){
							JSONObject tmp_9F33 = new JSONObject();
							tmp_9F33.put("tag", "9F33");
							tmp_9F33.put("length", data_9F33.length);
							tmp_9F33.put("value", TypeConvert.bytesToHexString(data_9F33));
							data.put(tmp_9F33);
						}
						if(data_9F34 != null){
							JSONObject tmp_9F34 = new JSONObject();
							tmp_9F34.put("tag", "9F34");
							tmp_9F34.put("length", data_9F34.length);
							tmp_9F34.put("value", TypeConvert.bytesToHexString(data_9F34));
							data.put(tmp_9F34);
						}
						if(data_9F36 != null){
							JSONObject tmp_9F36 = new JSONObject();
							tmp_9F36.put("tag", "9F36");
							tmp_9F36.put("length", data_9F36.length);
							tmp_9F36.put("value", TypeConvert.bytesToHexString(data_9F36));
							data.put(tmp_9F36);
						}
						if(data_9F37 != null){
							JSONObject tmp_9F37 = new JSONObject();
							tmp_9F37.put("tag", "9F37");
							tmp_9F37.put("length", data_9F37.length);
							tmp_9F37.put("value", TypeConvert.bytesToHexString(data_9F37));
							data.put(tmp_9F37);
						}
						if(data_9F41 != null){
							JSONObject tmp_9F41 = new JSONObject();
							tmp_9F41.put("tag", "9F41");
							tmp_9F41.put("length", data_9F41.length);
							tmp_9F41.put("value", TypeConvert.bytesToHexString(data_9F41));
							data.put(tmp_9F41);
						}
						if(data_9F63 != null){
							JSONObject tmp_9F63 = new JSONObject();
							tmp_9F63.put("tag", "9F63");
							tmp_9F63.put("length", data_9F63.length);
							tmp_9F63.put("value", TypeConvert.bytesToHexString(data_9F63));
							data.put(tmp_9F63);
						}
						if(data_9F35 != null){
							JSONObject tmp_9F35 = new JSONObject();
							tmp_9F35.put("tag", "9F35");
							tmp_9F35.put("length", data_9F35.length);
							tmp_9F35.put("value", TypeConvert.bytesToHexString(data_9F35));
							data.put(tmp_9F35);
						}
						if(data_9F1E != null){
							JSONObject tmp_9F1E = new JSONObject();
							tmp_9F1E.put("tag", "9F1E");
							tmp_9F1E.put("length", data_9F1E.length);
							tmp_9F1E.put("value", TypeConvert.bytesToHexString(data_9F1E));
							data.put(tmp_9F1E);
						}
						// card_tag 2 marks this contact IC reply, against 1 for magnetic and 4 for
						// the 64257 result.
						JSONObject ic = new JSONObject();
						ic.put("status", "00");
						ic.put("card_tag", 2);
						ic.put("PAN", cardPan);
						ic.put("card_seq_No", aa.getCardSeqNum());
						String filed_55 = aa.get55Field();
						// Only whitelisted tags of field 55 are forwarded; a null or malformed
						// field makes filterTlvByTags throw, and the catch below then drops the
						// whole reply.
						String filterData = filterTlvByTags(filed_55);
						ic.put("field_data", filterData);
						// Track 2 here comes from tag 57 bytes converted to hex, and is encrypted
						// like the magnetic track.
						String track2 = TypeConvert.bytesToHexString(data_57);
						ic.put("track2", encryptTrack(amount, track2));
						ic.put("track3_data", "");
						ic.put("expired_date", swapExpiredDate(expiredDate));
						ic.put("data",data);
						// Cleared so a later reply cannot reuse this card's PAN; expiredDate is
						// left as is.
						cardPan = null;
						if (listener != null) {
							listener.onResponse(8803, ic.toString());
							Buzzer.beepDefault();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onStartPBOC() {
					Log.d("BankCard", "onStartPBOC");
				}
				
				@Override
				public void onSelectApplication(List<String> arg0) {
					Log.d("BankCard", "onSelectApplication");
					try {
						// Always picks application 1, whatever list the card offered.
						ServiceManager.getInstence().getPboc().selectApplication(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onRequestInputPIN(boolean arg0, int arg1) {
					Log.d("BankCard", "onRequestInputPIN");
					try {
						// Answers the PIN request with this fixed string packed to BCD; neither
						// argument is read.
						String pin = "123456";
						byte[] pinBytes = BCDHelper.stringToBcd(pin, pin.length());
						ServiceManager.getInstence().getPboc().comfirmPinpad(pinBytes);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onTransactionResult(int state, Intent intent_arg) {
					Log.d("BankCard", "onTransactionResult");
					// 64257 yields a card_tag 4 reply built wholly from the result intent; 513 and
					// 516 instead finish a pending second authorization, and any other state is
					// ignored.
					if (state == 64257) {
						OutputQPBOCResult outputQPBOCResult = new OutputQPBOCResult(intent_arg);
						outputQPBOCResult.get55Field();
						outputQPBOCResult.getPAN();
						pan = outputQPBOCResult.getPAN();
						String track2 = outputQPBOCResult.getTrack();
						BCDHelper.StrToBCD(track2, track2.length());
						outputQPBOCResult.getExpiredDate();
						try {
							JSONObject ic = new JSONObject();
							ic.put("status", "00");
							ic.put("card_tag", 4);
							ic.put("PAN", outputQPBOCResult.getPAN());
							ic.put("card_seq_No", outputQPBOCResult.getCardSN());
							// Field 55 goes through the same whitelist filter as the contact path.
							String filterData = filterTlvByTags(outputQPBOCResult.get55Field());
							ic.put("field_data", filterData);
							String track2Res = outputQPBOCResult.getTrack();
							ic.put("track2", encryptTrack(amount, track2Res));
							ic.put("track3_data", "");
							ic.put("expired_date", swapExpiredDate(outputQPBOCResult.getExpiredDate()));
							ic.put("data","");
							if (listener != null) {
								listener.onResponse(8803, ic.toString());
								Buzzer.beepDefault();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					} else if (state == 513) {
						// Tags 9F5D and 9F79 are only logged when present.
						try {
							byte[] tag_9F5D = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F5D);
							if (tag_9F5D != null) {
								Log.d("BankCard", "data1 = "+BCDHelper.hex2DebugHexString(tag_9F5D, tag_9F5D.length));
							}
							byte[] tag_9F79 = ServiceManager.getInstence().getPboc().getEmvTlvData(0x9F79);
							if (tag_9F79 != null) {
								Log.d("BankCard", "data2 = "+BCDHelper.hex2DebugHexString(tag_9F79, tag_9F79.length));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.d("BankCard", "IC Card transaction success");
						try {
							// Stored in the static scriptResult; a failure leaves the previous
							// value in place.
							scriptResult = ServiceManager.getInstence().getPboc().getScriptResult();
							Log.d("BankCard", "secondAuthData: "+scriptResult);
						} catch (Exception e) {
							e.printStackTrace();
						}
						JSONObject obj = new JSONObject();
						try {
							obj.put("status", "00");
							obj.put("auth_result", 1);
							obj.put("script_status", 2);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						// The flag is cleared before the call, so each inputOnlineResult gets at
						// most one reply; if no second authorization is pending, the result is
						// dropped.
						if (awaitingSecondAuth) {
							awaitingSecondAuth = false;
							secondAuthListener.OnSecondAuthRespone(obj.toString());
						}
					} else if (state == 516) {
						JSONObject obj = new JSONObject();
						try {
							obj.put("status", "01");
							obj.put("auth_result", 1);
							obj.put("script_status", 2);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// As above: delivered only while a second authorization is pending, and
						// only once.
						if (awaitingSecondAuth) {
							awaitingSecondAuth = false;
							secondAuthListener.OnSecondAuthRespone(obj.toString());

						}
					}
				}
				
				@Override
				public void onRequestAmount() {
				}
				
				@Override
				public void onReadECBalance(Intent arg0) {
				}
				
				@Override
				public void onReadCardOfflineRecord(Intent arg0) {
				}
				
				@Override
				public void onConfirmCertInfo(String arg0, String arg1) {
					Log.d("BankCard", "onConfirmCertInfo");
				}


			});

		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onResponse(8803, JsonHelper.getJson("01"));
			}
		}
	}

	/**
	 * Converts through BigDecimal.valueOf so the decimal form of the double is scaled exactly:
	 * 0.29 becomes 29.00 and then 29, while 0.29 * 100 in doubles is 28.999999999999996 and would
	 * cast to 28.
	 */
	private static int yuanToFen(double amountYuan) {
		BigDecimal amountInYuan = BigDecimal.valueOf(amountYuan);
		BigDecimal tmpFen = amountInYuan.multiply(new BigDecimal(100));
		// The cast drops any fraction (12.345 becomes 1234) and caps values above
		// Integer.MAX_VALUE at that maximum.
		return (int)(Double.parseDouble(tmpFen.toString()));
	}

	/**
	 * Empty or null service codes count as not downgrade, so the normal magnetic path runs.
	 */
	private static boolean isDowngradeCard(String serviceCode) {
		if (TextUtils.isEmpty(serviceCode)) {
			return false;
		}

		return (serviceCode.startsWith("2") || serviceCode.startsWith("6"));
	}
	
	// 组包：金额(补足24位) + 随机数 + 设备sn(补足40位) + 磁道数据，按16位补F后加密
	private static String encryptTrack(String amount, String data) {
		// The amount is left-padded with '0' to 24 characters ("100" becomes 21 zeros then "100");
		// longer amounts are kept whole, which lengthens the block.
		StringBuilder builder = new StringBuilder();
		if (amount.length() < 24) {
			for (int i = 0; i < (24 - amount.length()); i++) {
				builder.append("0");
			}
		}
		String trackAmount = builder.append(amount).toString();
		String random = "";
		try {
			// Random for 8 bytes from the pinpad; if it throws, random stays empty and the block
			// is shorter by that much.
			random = ServiceManager.getInstence().getPinpad().getRandom(8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The short serial number is left-padded with '0' to 40 characters.
		String sn = DeviceInfo2.getShortSn();
		builder = new StringBuilder();
		if (sn.length() < 40) {
			for (int i = 0; i < (40 - sn.length()); i++) {
				builder.append("0");
			}
		}
		sn = builder.append(sn).toString();
		// Each '=' separator is replaced with 'D' before the track is appended.
		String track = data.replaceAll("=", "D");
		BCDHelper.stringToBcd(track, track.length());
		builder = new StringBuilder();
		builder.append(trackAmount);
		builder.append(random);
		builder.append(sn);
		builder.append(track);
		String plain = builder.toString();
		// Pads with 'F' to a multiple of 16 characters: with 16 random characters, 24 + 16 + 40 +
		// a 37-character track gives 117, so 11 'F's make 128. plain is fixed, so the loop bound
		// does not shift as builder grows.
		if ((plain.length() % 16) != 0) {
			for (int i = 0; i < (16 - (plain.length() % 16)); i++) {
				builder.append("F");
			}
		}
		String result = "";
		try {
			// The padded string is encrypted by the pinpad with data type 2; on an exception
			// result stays "", so the caller gets an empty track.
			result = ServiceManager.getInstence().getPinpad().encryptData(2, builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toLowerCase();
	}

	/**
	 * Needs at least four characters; the first pair and the second pair trade places, so "2512"
	 * becomes "1225".
	 */
	private static String swapExpiredDate(String expiredDate) {
		char[] temp = expiredDate.toCharArray();
		return ""+temp[2]+temp[3]+temp[0]+temp[1];
	}

	/**
	 * 二次认证
	 */
	public static void inputOnlineResult(int resp, int origAmountFen, String data, SecondAuthListener listener) {

		// A null listener keeps the previously stored one, so a later call can still reach an
		// earlier listener.
		if (listener != null) {
			secondAuthListener = listener;
		}
		// The pending flag is set only when some listener is stored, so the 513/516 branches never
		// call a null listener.
		awaitingSecondAuth = secondAuthListener != null;
		
		try {
			InputPBOCOnlineData onlineData = new InputPBOCOnlineData();
			// Null or empty data submits empty auth code, IC data and response code.
			if(data == null || data.equals("")){
				onlineData.setAuthCode("");
				onlineData.setICData("");
				onlineData.setResponseCode("");
			}else{
				// The JSON must hold authCode, ICData and responseCode; a missing key throws,
				// nothing is submitted, and the pending flag stays set.
				JSONObject result = new JSONObject(data);
				onlineData.setAuthCode(result.getString("authCode"));
				onlineData.setICData(result.getString("ICData"));
				onlineData.setResponseCode(result.getString("responseCode"));
			}
			// The result then arrives asynchronously through onTransactionResult of the running
			// transaction.
			ServiceManager.getInstence().getPboc().inputOnlineProcessResult(onlineData.getIntent());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * "00" means stopTransfer returned without throwing; any exception gives "01".
	 */
	public static String stopTransaction() {
		JSONObject info = new JSONObject();
		try{
			ServiceManager.getInstence().getPboc().stopTransfer();
			info.put("status", "00");
		}catch (Exception e){
			JsonHelper.put(info, "status", "01");
		}
		return info.toString();
	}
	
	/**
	 * 功能：计算 mac。
     * 参数：
     *      inputDataType 本次计算MAC的计算模式，0、1 暂不支持，2、4 及其他取值使用对应的mode计算
     *      data 参与MAC计算的数据，长度小于2048
     * 返回值：包含status和MAC的JSON字符串
	 */
	public static String calculateMac(int inputDataType, String data) {
		String result = "";
		// Data must be non-empty and shorter than 2048 characters, otherwise "07" comes back
		// without a pinpad call.
		if(TextUtils.isEmpty(data)|| data.length()>=2048){
			result = JsonHelper.getJson("07");
			return result;
		}
		
		String mac = null;
		try {
			Log.i("BankCard", "calculateMac: macMode="+inputDataType);
			// Input types map to pinpad modes: 2 to mode 3, 4 to mode 0, any other to mode 2; 0
			// and 1 only log, leave mac null, and so report "01".
			switch (inputDataType) {
			case 0:
				Log.wtf("BankCard", "not supported yet");
				break;
			case 1:
				Log.wtf("BankCard", "not supported yet");
				break;
			case 2:
				mac = ServiceManager.getInstence().getPinpad()
						.calcMACNew(macKeyIndex, data, 3);
				break;
			case 4:
				mac = ServiceManager.getInstence().getPinpad()
						.calcMACNew(macKeyIndex, data, 0);
				break;
			default:
				mac = ServiceManager.getInstence().getPinpad()
						.calcMACNew(macKeyIndex, data, 2);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject info = new JSONObject();
		// A null MAC (unsupported type or exception) gives "01".
		JsonHelper.put(info, "status", mac!=null ? "00" : "01");
		JsonHelper.put(info, "MAC", mac);
		result = info.toString();
		return result;
	}

	/**
	 * 功能：加密PIN
	 * 参数：ciperPin 待加密的pin
	 * 参数：accountSn 被加密pin对应的账号
	 * 返回值：包含加密后pin的JSON字符串
	 */
	public static String encryptPin(String ciperPin, String accountSn) {

		JSONObject info = new JSONObject();
		String encryptPin = null;
		// accountSn must be non-null and at least 12 characters; shorter accounts fail with "01"
		// without any pinpad call.
		if (accountSn.length() < 12) {
			JsonHelper.put(info, "status", "01");
			JsonHelper.put(info, "en_pin", "");
			JsonHelper.put(info, "resp_code", 1);
		} else {
			// The 8-byte PIN block is XORed byte by byte with the PAN block: PIN "1234" gives 04
			// 12 34 FF FF FF FF FF, and against a PAN block 00 00 45 67 89 01 23 45 the result is
			// 04 12 71 98 76 FE DC BA.
			byte[] blockOne = buildPanBlock(accountSn);
			byte[] blockTwo = buildPinBlock(ciperPin);
			byte[] result = new byte[8];

			for (int i = 0; i < 8; i++){
				result[i] = (byte) (blockOne[i] ^ blockTwo[i]);
			}

			String castedPinBuffer = TypeConvert.bytesToHexString(result);

			try {
				// The XORed block goes to the pinpad as 16 hex characters with data type 1; a null
				// or throwing result reports "01" with an empty en_pin.
				encryptPin = ServiceManager.getInstence().getPinpad().encryptData(1, castedPinBuffer);
				Log.d("BankCard", "The result of Encrypted Key is " + encryptPin);
				if (encryptPin != null) {
					info.put("status", "00");
					info.put("en_pin", encryptPin);
					info.put("resp_code", 0);
				} else {
					info.put("status", "01");
					info.put("en_pin", "");
					info.put("resp_code", 1);
				}
			} catch (Exception e) {
				Log.e("BankCard", "The Encrypted Key Error!");
				e.printStackTrace();
				JsonHelper.put(info, "status", "01");
				JsonHelper.put(info, "en_pin", "");
				JsonHelper.put(info, "resp_code", 1);
			}

		}
		return info.toString();
	}

	/**
	 * Takes the 12 digits before the last character of the PAN: for "1234567890123456" it uses
	 * "456789012345" and returns 00 00 45 67 89 01 23 45. Every character used must be a hex
	 * digit, or packNibbles throws.
	 */
	static byte[] buildPanBlock(String pan) {

		int offset;
		int beginIndex;
		
		int length = pan.length();

		// For 13 or more characters the window is exactly 12; shorter PANs drop only the last
		// character and leave fewer than 12 digits.
		if (length < 13) {
			beginIndex = 0;
			offset = 1;
		} else {
			offset = 1;
			beginIndex = length - 13;
		}
		/**
		 * 计算PAN段
		 */
		// 首先获取到pan当中的一部分，除去检查位的部分
		String pan0 = pan.substring(beginIndex, length - offset);
		
		byte[] pan0bytes = pan0.getBytes();
		byte[] resultPanInHex = new byte[12];
		for (int i = 0; i < resultPanInHex.length; i++) {
			// Left-pads with '0' up to 12 digits: an 11-digit pan0 gains one leading zero.
			resultPanInHex[i] = (i < resultPanInHex.length - pan0bytes.length ? (byte) '0' : pan0bytes[i - (resultPanInHex.length - pan0bytes.length)]);
		}

		// 前两个字节为0，后六个字节为12位PAN压缩后的数据
		return new byte[] {
			(byte) 0,
			(byte) 0,
			packNibbles(resultPanInHex[0], resultPanInHex[1]),
			packNibbles(resultPanInHex[2], resultPanInHex[3]),
			packNibbles(resultPanInHex[4], resultPanInHex[5]),
			packNibbles(resultPanInHex[6], resultPanInHex[7]),
			packNibbles(resultPanInHex[8], resultPanInHex[9]),
			packNibbles(resultPanInHex[10], resultPanInHex[11])
		};
	}

	/**
	 * Reads each byte as one hex-digit character and joins them into a single byte: '4' and '5'
	 * give 0x45, 'F' and 'F' give 0xFF. A non-hex character makes Byte.decode throw
	 * NumberFormatException.
	 */
	private static byte packNibbles(byte high, byte low)
	{
		byte h = (byte) (Byte.decode("0x" + new String(new byte[] { high })) << 4);
		return (byte) (h ^ Byte.decode("0x" + new String(new byte[] { low })));
	}

	/**
	 * 功能：构造PIN块
	 * 参数：pin 为空时返回 00 FF FF FF FF FF FF FF，否则取前6位pin
	 * 返回值：8字节PIN块
	 */
	static byte[] buildPinBlock(String pin) {
		// Non-empty pins: byte 0 holds the digit count capped at 6, bytes 1 to 3 hold the first
		// six characters padded with 'F', and bytes 4 to 7 are FF. "1234" gives 04 12 34 FF FF FF
		// FF FF; a 7-digit pin keeps only its first six. pin must be non-null.
		byte[] result = new byte[8];

		if (pin.equals("")) {
			result[0] = (byte) 0x00;
			result[1] = (byte) 0xFF;
			result[2] = (byte) 0xFF;
			result[3] = (byte) 0xFF;
			result[4] = (byte) 0xFF;
			result[5] = (byte) 0xFF;
			result[6] = (byte) 0xFF;
			result[7] = (byte) 0xFF;
		} else {

			byte[] pinbytes = (pin + "FFFFFF").getBytes();

			// The count is capped at 6 because only three bytes hold digits.
			result[0] = (byte) Math.min(pin.length(), 6);

			result[1] = packNibbles(pinbytes[0], pinbytes[1]);
			result[2] = packNibbles(pinbytes[2], pinbytes[3]);
			result[3] = packNibbles(pinbytes[4], pinbytes[5]);

			result[4] = (byte) 0xFF;
			result[5] = (byte) 0xFF;
			result[6] = (byte) 0xFF;
			result[7] = (byte) 0xFF;
		}

		return result;

	}

	/**
	 * 功能: 设置capk，包括清空，导入
     * 参数：type 操作类型：1 清空，2 导入。
	 */
	public static String setCapk(int type, String data) {
		boolean status = false;
		JSONObject info = new JSONObject();
		try {
			// Type 1 clears all keys and counts as success if no exception is thrown; type 2
			// imports data through updateRID; other types report "01" without logging.
			switch (type){
				case 1://清除所有capk公钥
					ServiceManager.getInstence().getPboc().DelCapk();
					status = true;
					break;
				case 2:
					status = ServiceManager.getInstence().getPboc().updateRID(0, data);//导入公钥
					break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		JsonHelper.put(info, "status", status ? "00" : "01");
		return info.toString();
	}

	/**
	 * 功能：导入SN密钥
     * 参数：localData 密钥数据
     * 返回值：包含status的JSON字符串
	 */
	public static String importSnKey(String localData) {
		// Status reflects the pinpad's boolean result; an exception gives "01".
		boolean status = false;
		try {
			status = ServiceManager.getInstence().getPinpad().loadSnKey(localData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject info = new JSONObject();
		JsonHelper.put(info, "status", status ? "00" : "01");

		return info.toString();
	}
	
	/**
	 * 功能：通过密码键盘获取随机数
     * 参数：length 生成的随机数长度，单位Byte。
	 */
	public static String getRandomData(int length) {
		String buffer = null;
		try {
			buffer = ServiceManager.getInstence().getPinpad().getRandom(length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject info = new JSONObject();
		// Succeeds only when the pinpad returns exactly two characters per requested byte, e.g. 16
		// for length 8; any other length gives "01" with a null random.
		if (TextUtils.isEmpty(buffer) || (buffer.length()!=length*2)) {
			JsonHelper.put(info, "status", "01");
			JsonHelper.put(info, "random", null);
		} else {
			JsonHelper.put(info, "status", "00");
			JsonHelper.put(info, "random", buffer);
		}
		return info.toString();
	}

	/**
	 * Receives the JSON built in the 513 (status "00") or 516 (status "01") branch of
	 * onTransactionResult, once per pending inputOnlineResult.
	 */
	public interface SecondAuthListener {
		public void OnSecondAuthRespone(String data);
	}
	// TLV 数据项
	static class TlvItem {
		/**
		 * All three fields are hex strings copied from the input; length holds only the bytes that
		 * encode the value length, without any 0x8N prefix.
		 */
		String tag;
		String length;
		String value;

		public TlvItem(String tag, String length, String value) {
			super();
			this.tag = tag;
			this.length = length;
			this.value = value;
		}

		public String getTag() {
			return tag;
		}

		public String getLength() {
			return length;
		}

		public String getValue() {
			return value;
		}
	}
	
	/**
	 * Keeps only received TLV items whose tag appears in the whitelist and rebuilds them as tag +
	 * length + value, lower-cased. Output follows whitelist order, not input order; a tag received
	 * twice is emitted twice, and an empty input yields "".
	 */
	static String filterTlvByTags(String data){
		//tlv tag的白名单
		final String TLV_TAG ="82027c008408a000000333010101950580000460009a031707279c01005f2a0201569f02060000000020009f03060000000000009f090200209f1013072a0103a0a000010a010000000000aa7aac459f1a0201569f2608e1f752b2a15e28219f2701809f3303e048009f34030203009f360200b79f3704c293a2b49f4104018527299f6310303130343538303000000000000060009f3501229f1e081122334455667788".toUpperCase();
		String rs = "";
		List<TlvItem> tagList = new ArrayList<>();
		// The constant is parsed as TLV only to collect its tags in order; its values are ignored.
		tagList = parseTlv(TLV_TAG);
		ArrayList<String> whiteList = new ArrayList<>();
		for(TlvItem item : tagList){
			whiteList.add(item.getTag());
			Log.d("BankCard", "TLV_TAG:"+item.getTag()+" ");
		}
		
		List<TlvItem> recived = parseTlv(data);

		// The loop runs over the whitelist first, which is what fixes the output order.
		for(String s : whiteList){
			for(TlvItem t : recived){
				if(t.getTag().equals(s)){
					rs += t.getTag() + t.getLength() + t.getValue();
				}
			}
		}
		return rs.toLowerCase();
	}
	
	/**
	 * Parses a hex string into TLV items in order. Null or odd-length input throws, and a
	 * truncated or non-hex field is rethrown as RuntimeException, so callers get either the whole
	 * list or an exception.
	 */
	static List<TlvItem> parseTlv(final String tlvData) {
		if(tlvData == null || tlvData.length() % 2 != 0) {
			throw new RuntimeException("Invalid tlv, null or odd length");
		}

		List<TlvItem> items = new ArrayList<TlvItem>();

		String tag = null;
		String length = null;
		String value = null;
		int offset = 0;
		while(offset < tlvData.length()) {
			try {
				tag = tlvData.substring(offset, offset + 2);
				int int_tag = Integer.parseInt(tag, 16);
				offset += 2;
				// When the low five bits of the first tag byte are all set, one more byte is added
				// to the tag: 9F then 26 gives "9F26". Only one extra byte is ever read.
				if ((int_tag & 0x1F) == 0x1F) {
					tag = tag + tlvData.substring(offset, offset + 2);
					offset += 2;
				}

				length = tlvData.substring(offset, offset + 2);
				int int_length = Integer.parseInt(length, 16);
				offset += 2;
				// A length byte above 0x80 gives the count of following length bytes: 81 then C8
				// reads C8, 200 value bytes. Up to 0x80 the byte itself is the length.
				if (int_length > 0x80) {
					int byte2;
					byte2 = int_length - 0x80;
					length = tlvData.substring(offset, offset + byte2 * 2);
					int_length = Integer.parseInt(length, 16);
					offset += byte2 * 2;
				}

				// int_length counts bytes, so twice as many hex characters are taken.
				value = tlvData.substring(offset, offset + int_length * 2);
				offset += int_length * 2;
			} catch (NumberFormatException ex) {
				throw new RuntimeException("Error parsing number", ex);
			} catch (IndexOutOfBoundsException ex) {
				throw new RuntimeException("Error processing field", ex);
			}

			items.add(new TlvItem(tag, length, value));
		}
		return items;
	}

	/**
	 * 功能：获取加密后的sn
	 * 参数：snLabel 为空时使用设备sn
	 */
	public static String getEncryptedSn(String snLabel){
		JSONObject info = new JSONObject();
		try {
			Log.i("BankCard", "getEncryptedSn: pan = "+pan);
			// Throws if pan is null or shorter than six characters; the catch below then reports
			// only "01".
			String panSuffix = pan.substring(pan.length()-6, pan.length());
			String sn = TextUtils.isEmpty(snLabel)?DeviceInfo2.getSn():snLabel;
			sn = DeviceInfo2.addPrefix(sn);
			String encryptedSn = ServiceManager.getInstence().getPinpad().getEncryptedUniqueCode(sn, panSuffix);
			String code = encryptedSn != null ? "00" : "01";
			// A non-null code is hex-encoded; a null code stays null under encrypted_sn.
			encryptedSn = encryptedSn != null ? toHex(encryptedSn) : encryptedSn;
			JsonHelper.put(info, "status", code);
			JsonHelper.put(info, "encrypted_sn", encryptedSn);
			JsonHelper.put(info, "device_type", "04");
			JsonHelper.put(info, "terminal_sn", sn);
		}catch (Exception e){
			e.printStackTrace();
			JsonHelper.put(info, "status", "01");
		}
		return info.toString();
	}
	
	/**
	 * Each byte of the string's default-charset encoding becomes two uppercase hex digits: "AB"
	 * gives "4142". Null or empty input returns null.
	 */
	private static String toHex(String src) {

		if (src == null || src.length() <= 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		byte[] buf = src.getBytes();
		for (int i = 0; i < buf.length; i++)
			sb.append(String.format("%02X", buf[i]));
		String result = sb.toString().trim();
		return result;
	}
}
