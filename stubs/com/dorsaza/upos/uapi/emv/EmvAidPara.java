package com.dorsaza.upos.uapi.emv;

/**
 * Stand-in for the device service's data class: EMV application (AID) parameters.
 */
public class EmvAidPara {
    /**
     * Not Parcelable in this stub, so instances cannot be written to a Parcel, while AIDL needs
     * Parcelable element types for List parameters such as those of setAidParaList and
     * getAidParaList.
     */
    private byte[] AID;
    private int AID_Length;
    private byte appSelIndicator;
    private byte terminalPriority;
    private byte[] termAppVer;
    private byte[] TAC_Default;
    private byte[] TAC_Denial;
    private byte[] TAC_Online;
    private byte[] TFL_Domestic;
    private byte[] TFL_International;
    private byte[] thresholdValueDomestic;
    private byte[] thresholdValueInt;
    private byte maxTargetDomestic;
    private byte maxTargetPercentageInt;
    private byte targetPercentageDomestic;
    private byte targetPercentageInt;
    private byte[] DDOL;
    private byte DDOL_Length;
    private byte[] TDOL;
    private int TDOL_Length;
    private byte[] EC_TFL;
    private byte[] RFOfflineLimit;
    private byte[] RFTransLimit;
    private byte[] RFCVMLimit;
    private byte[] termCap;
    private byte[] addTermCap;
    private byte termType;
    private byte[] termCountryCode;
    private byte[] trnCurrencyCode;
    private byte trnCurrencyExp;
    private byte[] merCateCode;
    private byte[] acquirerID;
    private byte transCateCode;
    private byte[] transProp;
    private byte statusCheck;

    public byte[] getAID() {
        return AID;
    }

    public void setAID(byte[] AID) {
        this.AID = AID;
    }

    public int getAID_Length() {
        return AID_Length;
    }

    public void setAID_Length(int AID_Length) {
        this.AID_Length = AID_Length;
    }

    public byte getAppSelIndicator() {
        return appSelIndicator;
    }

    public void setAppSelIndicator(byte appSelIndicator) {
        this.appSelIndicator = appSelIndicator;
    }

    public byte getTerminalPriority() {
        return terminalPriority;
    }

    public void setTerminalPriority(byte terminalPriority) {
        this.terminalPriority = terminalPriority;
    }

    public byte[] getTermAppVer() {
        return termAppVer;
    }

    public void setTermAppVer(byte[] termAppVer) {
        this.termAppVer = termAppVer;
    }

    public byte[] getTAC_Default() {
        return TAC_Default;
    }

    public void setTAC_Default(byte[] TAC_Default) {
        this.TAC_Default = TAC_Default;
    }

    public byte[] getTAC_Denial() {
        return TAC_Denial;
    }

    public void setTAC_Denial(byte[] TAC_Denial) {
        this.TAC_Denial = TAC_Denial;
    }

    public byte[] getTAC_Online() {
        return TAC_Online;
    }

    public void setTAC_Online(byte[] TAC_Online) {
        this.TAC_Online = TAC_Online;
    }

    public byte[] getTFL_Domestic() {
        return TFL_Domestic;
    }

    public void setTFL_Domestic(byte[] TFL_Domestic) {
        this.TFL_Domestic = TFL_Domestic;
    }

    public byte[] getTFL_International() {
        return TFL_International;
    }

    public void setTFL_International(byte[] TFL_International) {
        this.TFL_International = TFL_International;
    }

    public byte[] getThresholdValueDomestic() {
        return thresholdValueDomestic;
    }

    public void setThresholdValueDomestic(byte[] thresholdValueDomestic) {
        this.thresholdValueDomestic = thresholdValueDomestic;
    }

    public byte[] getThresholdValueInt() {
        return thresholdValueInt;
    }

    public void setThresholdValueInt(byte[] thresholdValueInt) {
        this.thresholdValueInt = thresholdValueInt;
    }

    public byte getMaxTargetDomestic() {
        return maxTargetDomestic;
    }

    public void setMaxTargetDomestic(byte maxTargetDomestic) {
        this.maxTargetDomestic = maxTargetDomestic;
    }

    public byte getMaxTargetPercentageInt() {
        return maxTargetPercentageInt;
    }

    public void setMaxTargetPercentageInt(byte maxTargetPercentageInt) {
        this.maxTargetPercentageInt = maxTargetPercentageInt;
    }

    public byte getTargetPercentageDomestic() {
        return targetPercentageDomestic;
    }

    public void setTargetPercentageDomestic(byte targetPercentageDomestic) {
        this.targetPercentageDomestic = targetPercentageDomestic;
    }

    public byte getTargetPercentageInt() {
        return targetPercentageInt;
    }

    public void setTargetPercentageInt(byte targetPercentageInt) {
        this.targetPercentageInt = targetPercentageInt;
    }

    public byte[] getDDOL() {
        return DDOL;
    }

    public void setDDOL(byte[] DDOL) {
        this.DDOL = DDOL;
    }

    public byte getDDOL_Length() {
        return DDOL_Length;
    }

    public void setDDOL_Length(byte DDOL_Length) {
        this.DDOL_Length = DDOL_Length;
    }

    public byte[] getTDOL() {
        return TDOL;
    }

    public void setTDOL(byte[] TDOL) {
        this.TDOL = TDOL;
    }

    public int getTDOL_Length() {
        return TDOL_Length;
    }

    public void setTDOL_Length(int TDOL_Length) {
        this.TDOL_Length = TDOL_Length;
    }

    public byte[] getEC_TFL() {
        return EC_TFL;
    }

    public void setEC_TFL(byte[] EC_TFL) {
        this.EC_TFL = EC_TFL;
    }

    public byte[] getRFOfflineLimit() {
        return RFOfflineLimit;
    }

    public void setRFOfflineLimit(byte[] RFOfflineLimit) {
        this.RFOfflineLimit = RFOfflineLimit;
    }

    public byte[] getRFTransLimit() {
        return RFTransLimit;
    }

    public void setRFTransLimit(byte[] RFTransLimit) {
        this.RFTransLimit = RFTransLimit;
    }

    public byte[] getRFCVMLimit() {
        return RFCVMLimit;
    }

    public void setRFCVMLimit(byte[] RFCVMLimit) {
        this.RFCVMLimit = RFCVMLimit;
    }

    public byte[] getTermCap() {
        return termCap;
    }

    public void setTermCap(byte[] termCap) {
        this.termCap = termCap;
    }

    public byte[] getAddTermCap() {
        return addTermCap;
    }

    public void setAddTermCap(byte[] addTermCap) {
        this.addTermCap = addTermCap;
    }

    public byte getTermType() {
        return termType;
    }

    public void setTermType(byte termType) {
        this.termType = termType;
    }

    public byte[] getTermCountryCode() {
        return termCountryCode;
    }

    public void setTermCountryCode(byte[] termCountryCode) {
        this.termCountryCode = termCountryCode;
    }

    public byte[] getTrnCurrencyCode() {
        return trnCurrencyCode;
    }

    public void setTrnCurrencyCode(byte[] trnCurrencyCode) {
        this.trnCurrencyCode = trnCurrencyCode;
    }

    public byte getTrnCurrencyExp() {
        return trnCurrencyExp;
    }

    public void setTrnCurrencyExp(byte trnCurrencyExp) {
        this.trnCurrencyExp = trnCurrencyExp;
    }

    public byte[] getMerCateCode() {
        return merCateCode;
    }

    public void setMerCateCode(byte[] merCateCode) {
        this.merCateCode = merCateCode;
    }

    public byte[] getAcquirerID() {
        return acquirerID;
    }

    public void setAcquirerID(byte[] acquirerID) {
        this.acquirerID = acquirerID;
    }

    public byte getTransCateCode() {
        return transCateCode;
    }

    public void setTransCateCode(byte transCateCode) {
        this.transCateCode = transCateCode;
    }

    public byte[] getTransProp() {
        return transProp;
    }

    public void setTransProp(byte[] transProp) {
        this.transProp = transProp;
    }

    public byte getStatusCheck() {
        return statusCheck;
    }

    public void setStatusCheck(byte statusCheck) {
        this.statusCheck = statusCheck;
    }
}
