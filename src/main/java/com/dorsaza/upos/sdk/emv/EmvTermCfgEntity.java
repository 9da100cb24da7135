/*
 * Holds an EMV terminal configuration as a set of fixed-length byte arrays, single bytes and
 * boolean flags, each read through a getter and written through a setter. Every byte-array setter
 * goes through setByteArray, which copies into the array allocated at construction instead of
 * replacing it, so each array keeps its declared length for the object's whole life. Getters hand
 * back those same arrays, so a caller who writes into a returned array changes the stored
 * configuration directly. Scalar and boolean setters simply assign, and no setter checks its value
 * against any other field.
 */
package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * 终端参数配置文件，对终端参数进行配置
 */
public class EmvTermCfgEntity implements SDKInterface {

	/* 在接触与非接触交易中都使用 */
	private byte[] termCap = new byte[3]; // 9f33 终端能力
	/**
	 * Five bytes: setAdditionalTermCap cuts a longer input to its first five bytes, and a shorter
	 * input fills only the leading bytes.
	 */
	private byte[] additionalTermCap = new byte[5]; // 9f40 终端附加能力
	/**
	 * Nine bytes. Setting a 3-byte value after an 8-byte one overwrites only bytes 0 to 2, so
	 * bytes 3 to 7 of the old value remain, because setByteArray never clears the tail.
	 */
	private byte[] IFDSerialNum = new byte[9]; // 9f1e 接口设备序列号 字符串
	private byte[] countryCode = new byte[2]; // 9f1a 终端国家代码
	/**
	 * Follows the same nine-byte copy rule as IFDSerialNum, with no clearing: a 12-byte value
	 * keeps only its first 9 bytes.
	 */
	private byte[] termId = new byte[9]; // 9f1c 终端识别码 字符串
	/**
	 * Held as one raw byte and assigned directly, so it stays 0 until setTermType is called.
	 */
	private byte termType;

	/**
	 * Two bytes, filled by the same truncating copy as countryCode.
	 */
	private byte[] curCode = new byte[2]; // 5f2a 交易货币代码
	/**
	 * Like every boolean in this class, it starts false because it has no initializer, and it
	 * changes only through its setter.
	 */
	private boolean pse; // 优先使用pse方式选择应用

	/* 仅在接触式交易中使用 */
	private boolean cardHolderConfirm; // 是否支持持卡人确认
	private boolean preferedOrder; // 选择应用时是否采用终端给的应用优先级
	private boolean partialAID; // 是否支持AID局部匹配
	private boolean mulLanguage; // 国际化功能是否打开
	private boolean CommonCharset; // 使用通用字符集
	private boolean IpKCVValidtionCheck; // IpKCV 检验和比较
	private boolean containDefaultDDOL; // 终端是否支持缺省的DDOL数据对象列表
	private boolean CAPKFailOperAction; // 已撤销证书被命中后, 终端操作是否终止
	private boolean CAPKChecksum; // 判断是否进行CAPK Checksum校验
	private boolean BypassPIN; // 支持持卡人PIN旁路
	private boolean GetDataForPINCounter; // 检查9F17 是否支持GET DATA
	private boolean amountBeforeCVM; // 交易金额输入时机, true -- 在初始化CVM 之前,
										// false--在初始化后
	private boolean limitFloorCheck;
	private boolean randomTransSel; // 是否支持随机交易选择
	private boolean velocityCheck; // 是否支持频率检查
	private boolean transLog; // 是否支持电子现金交易日志
	private boolean exceptionFile; // 是否支持异常文件
	private boolean trmBaseOnAIP; // 终端风险管理是否在读取应用交易属性上取得终端配置项
	private boolean terminalActionCode; // 终端行为代码在何时获得,初始化或选择应用时
	private boolean defActCodesAfter1stGenAC; // 终端行为代码在第一次生成应用密文后
	private boolean forceOnline; // 强制联机交易
	private boolean forceAccept; // 支持强制接受交易
	private boolean advices;
	private boolean IISVoiceReferal;
	private boolean CardVoiceReferal;
	private boolean BatchDataCapture; // 在传递中卡数据

	/* 仅在非接触式交易中使用 */
	private boolean DefaultTDOL;
	/**
	 * A single byte stored as given, with no range check; it starts at 0.
	 */
	private byte EntryModeUsingMagStripe;

	/* 依据用户的开发需求进行支持 */
	private boolean AccountSelect; // 是否支持持卡人选择担保账户

	public boolean isDefaultTDOL() {
		return DefaultTDOL;
	}

	public void setDefaultTDOL(boolean defaultTDOL) {
		DefaultTDOL = defaultTDOL;
	}

	public byte getEntryModeUsingMagStripe() {
		return EntryModeUsingMagStripe;
	}

	public void setEntryModeUsingMagStripe(byte entryModeUsingMagStripe) {
		EntryModeUsingMagStripe = entryModeUsingMagStripe;
	}

	/**
	 * Copies min(src.length, dst.length) bytes from the start of src into the start of dst and
	 * leaves the rest of dst as it was. A null src is ignored, so passing null to any array setter
	 * keeps the previous value rather than clearing it. For a 3-byte dst and a 5-byte src, bytes 0
	 * to 2 are copied and bytes 3 and 4 of src are dropped.
	 */
	private void setByteArray(byte[] src, byte[] dst) {
		if (src != null) {
			System.arraycopy(src, 0, dst, 0,
					src.length > dst.length ? dst.length : src.length);
		}
	}

	/**
	 * Returns the stored array itself, not a copy, so writes into the result alter the
	 * configuration.
	 */
	public byte[] getTermCap() {
		return termCap;
	}

	/**
	 * An input of 2 bytes changes only termCap[0] and termCap[1]; termCap[2] keeps whatever it
	 * held before.
	 */
	public void setTermCap(byte[] termCap) {
		setByteArray(termCap, this.termCap);
	}

	public byte[] getAdditionalTermCap() {
		return additionalTermCap;
	}

	public void setAdditionalTermCap(byte[] additionalTermCap) {
		setByteArray(additionalTermCap, this.additionalTermCap);
	}

	/**
	 * Returns the internal nine-byte array, including any bytes left over from earlier, longer
	 * values.
	 */
	public byte[] getIFDSerialNum() {
		return IFDSerialNum;
	}

	public void setIFDSerialNum(byte[] iFDSerialNum) {
		setByteArray(iFDSerialNum, IFDSerialNum);
	}

	public byte[] getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(byte[] countryCode) {
		setByteArray(countryCode, this.countryCode);
	}

	public byte[] getTermId() {
		return termId;
	}

	public void setTermId(byte[] termId) {
		setByteArray(termId, this.termId);
	}

	public byte getTermType() {
		return termType;
	}

	/**
	 * Assigns the byte directly, unlike the array setters, so no truncation applies.
	 */
	public void setTermType(byte termType) {
		this.termType = termType;
	}

	public byte[] getCurCode() {
		return curCode;
	}

	public void setCurCode(byte[] curCode) {
		setByteArray(curCode, this.curCode);
	}

	public boolean isPse() {
		return pse;
	}

	public void setPse(boolean pse) {
		this.pse = pse;
	}

	public boolean isCardHolderConfirm() {
		return cardHolderConfirm;
	}

	public void setCardHolderConfirm(boolean cardHolderConfirm) {
		this.cardHolderConfirm = cardHolderConfirm;
	}

	public boolean isPreferedOrder() {
		return preferedOrder;
	}

	public void setPreferedOrder(boolean preferedOrder) {
		this.preferedOrder = preferedOrder;
	}

	public boolean isPartialAID() {
		return partialAID;
	}

	public void setPartialAID(boolean partialAID) {
		this.partialAID = partialAID;
	}

	public boolean isMulLanguage() {
		return mulLanguage;
	}

	public void setMulLanguage(boolean mulLanguage) {
		this.mulLanguage = mulLanguage;
	}

	public boolean isCommonCharset() {
		return CommonCharset;
	}

	public void setCommonCharset(boolean commonCharset) {
		CommonCharset = commonCharset;
	}

	public boolean isIpKCVValidtionCheck() {
		return IpKCVValidtionCheck;
	}

	public void setIpKCVValidtionCheck(boolean ipKCVValidtionCheck) {
		IpKCVValidtionCheck = ipKCVValidtionCheck;
	}

	public boolean isContainDefaultDDOL() {
		return containDefaultDDOL;
	}

	public void setContainDefaultDDOL(boolean containDefaultDDOL) {
		this.containDefaultDDOL = containDefaultDDOL;
	}

	public boolean isCAPKFailOperAction() {
		return CAPKFailOperAction;
	}

	public void setCAPKFailOperAction(boolean cAPKFailOperAction) {
		CAPKFailOperAction = cAPKFailOperAction;
	}

	public boolean isCAPKChecksum() {
		return CAPKChecksum;
	}

	public void setCAPKChecksum(boolean cAPKChecksum) {
		CAPKChecksum = cAPKChecksum;
	}

	public boolean isBypassPIN() {
		return BypassPIN;
	}

	public void setBypassPIN(boolean bypassPIN) {
		BypassPIN = bypassPIN;
	}

	public boolean isGetDataForPINCounter() {
		return GetDataForPINCounter;
	}

	public void setGetDataForPINCounter(boolean getDataForPINCounter) {
		GetDataForPINCounter = getDataForPINCounter;
	}

	public boolean isAmountBeforeCVM() {
		return amountBeforeCVM;
	}

	public void setAmountBeforeCVM(boolean amountBeforeCVM) {
		this.amountBeforeCVM = amountBeforeCVM;
	}

	public boolean isLimitFloorCheck() {
		return limitFloorCheck;
	}

	public void setLimitFloorCheck(boolean limitFloorCheck) {
		this.limitFloorCheck = limitFloorCheck;
	}

	public boolean isRandomTransSel() {
		return randomTransSel;
	}

	public void setRandomTransSel(boolean randomTransSel) {
		this.randomTransSel = randomTransSel;
	}

	public boolean isVelocityCheck() {
		return velocityCheck;
	}

	public void setVelocityCheck(boolean velocityCheck) {
		this.velocityCheck = velocityCheck;
	}

	public boolean isTransLog() {
		return transLog;
	}

	public void setTransLog(boolean transLog) {
		this.transLog = transLog;
	}

	public boolean isExceptionFile() {
		return exceptionFile;
	}

	public void setExceptionFile(boolean exceptionFile) {
		this.exceptionFile = exceptionFile;
	}

	public boolean isTrmBaseOnAIP() {
		return trmBaseOnAIP;
	}

	public void setTrmBaseOnAIP(boolean trmBaseOnAIP) {
		this.trmBaseOnAIP = trmBaseOnAIP;
	}

	/**
	 * A plain flag: this class does not tie it to defActCodesAfter1stGenAC, so both can be true at
	 * once.
	 */
	public boolean isTerminalActionCode() {
		return terminalActionCode;
	}

	public void setTerminalActionCode(boolean terminalActionCode) {
		this.terminalActionCode = terminalActionCode;
	}

	public boolean isDefActCodesAfter1stGenAC() {
		return defActCodesAfter1stGenAC;
	}

	public void setDefActCodesAfter1stGenAC(boolean defActCodesAfter1stGenAC) {
		this.defActCodesAfter1stGenAC = defActCodesAfter1stGenAC;
	}

	public boolean isForceOnline() {
		return forceOnline;
	}

	public void setForceOnline(boolean forceOnline) {
		this.forceOnline = forceOnline;
	}

	public boolean isForceAccept() {
		return forceAccept;
	}

	public void setForceAccept(boolean forceAccept) {
		this.forceAccept = forceAccept;
	}

	public boolean isAdvices() {
		return advices;
	}

	public void setAdvices(boolean advices) {
		this.advices = advices;
	}

	public boolean isIISVoiceReferal() {
		return IISVoiceReferal;
	}

	public void setIISVoiceReferal(boolean iISVoiceReferal) {
		IISVoiceReferal = iISVoiceReferal;
	}

	public boolean isCardVoiceReferal() {
		return CardVoiceReferal;
	}

	public void setCardVoiceReferal(boolean cardVoiceReferal) {
		CardVoiceReferal = cardVoiceReferal;
	}

	public boolean isBatchDataCapture() {
		return BatchDataCapture;
	}

	public void setBatchDataCapture(boolean batchDataCapture) {
		BatchDataCapture = batchDataCapture;
	}

	public boolean isAccountSelect() {
		return AccountSelect;
	}

	/**
	 * Stores the flag as given; like every boolean setter here, it has no effect on other fields.
	 */
	public void setAccountSelect(boolean accountSelect) {
		AccountSelect = accountSelect;
	}
}
