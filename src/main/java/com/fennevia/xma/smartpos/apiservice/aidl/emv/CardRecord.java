package com.fennevia.xma.smartpos.apiservice.aidl.emv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for card record fields as raw bytes; arrays are stored by reference, and
 * nothing checks their length or content.
 */
public class CardRecord implements Parcelable {
	
	byte[] auAID;
	byte[] auPan;
	byte ucPanSNFlag;
	byte ucPanSN;
	byte[] auExpiry;
	byte ucAlgorithmID;
	byte ucPubKIndex;
	byte ucFlowType;
	byte[] auECIAC;
	byte ucSFI11;
	byte[] auRFU;

	/**
	 * @return the auAID
	 */
	public byte[] getAID() {
		return auAID;
	}

	/**
	 * @param aID the auAID to set
	 */
	public void setAID(byte[] aID) {
		this.auAID = aID;
	}

	/**
	 * @return the auPan
	 */
	public byte[] getPan() {
		return auPan;
	}

	/**
	 * @param pAN the auPan to set
	 */
	public void setPAN(byte[] pAN) {
		// The setter is named setPAN but the getter is getPan; both use auPan.
		this.auPan = pAN;
	}

	/**
	 * @return the ucPanSNFlag
	 */
	public byte getPanSNFlag() {
		return ucPanSNFlag;
	}

	/**
	 * @param panSNFlag the ucPanSNFlag to set
	 */
	public void setPanSNFlag(byte panSNFlag) {
		this.ucPanSNFlag = panSNFlag;
	}

	/**
	 * @return the ucPanSN
	 */
	public byte getPanSN() {
		return ucPanSN;
	}

	/**
	 * @param panSN the ucPanSN to set
	 */
	public void setPanSN(byte panSN) {
		this.ucPanSN = panSN;
	}

	/**
	 * @return the auExpiry
	 */
	public byte[] getExpiry() {
		return auExpiry;
	}

	/**
	 * @param expiry the auExpiry to set
	 */
	public void setExpiry(byte[] expiry) {
		this.auExpiry = expiry;
	}

	/**
	 * @return the ucAlgorithmID
	 */
	public byte getAlgorithmID() {
		return ucAlgorithmID;
	}

	/**
	 * @param algorithmID the ucAlgorithmID to set
	 */
	public void setAlgorithmID(byte algorithmID) {
		this.ucAlgorithmID = algorithmID;
	}

	/**
	 * @return the ucPubKIndex
	 */
	public byte getPubKIndex() {
		return ucPubKIndex;
	}

	/**
	 * @param pubKIndex the ucPubKIndex to set
	 */
	public void setPubKIndex(byte pubKIndex) {
		this.ucPubKIndex = pubKIndex;
	}

	/**
	 * @return the ucFlowType
	 */
	public byte getFlowType() {
		return ucFlowType;
	}

	/**
	 * @param flowType the ucFlowType to set
	 */
	public void setFlowType(byte flowType) {
		this.ucFlowType = flowType;
	}

	/**
	 * @return the auECIAC
	 */
	public byte[] getECIAC() {
		return auECIAC;
	}

	/**
	 * @param eCIAC the auECIAC to set
	 */
	public void setECIAC(byte[] eCIAC) {
		this.auECIAC = eCIAC;
	}

	/**
	 * @return the ucSFI11
	 */
	public byte getSFI11() {
		return ucSFI11;
	}

	/**
	 * @param sFI11 the ucSFI11 to set
	 */
	public void setSFI11(byte sFI11) {
		this.ucSFI11 = sFI11;
	}

	/**
	 * @return the auRFU
	 */
	public byte[] getRFU() {
		return auRFU;
	}

	/**
	 * @param rFU the auRFU to set
	 */
	public void setRFU(byte[] rFU) {
		this.auRFU = rFU;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel layout. createFromParcel reads the same eleven fields in
		// the same sequence, and a mismatch shifts every later field.
		dest.writeByteArray(this.auAID);
		dest.writeByteArray(this.auPan);
		// The PanSN byte is always written, whatever ucPanSNFlag holds, so readers get a value
		// either way.
		dest.writeByte(this.ucPanSNFlag);
		dest.writeByte(this.ucPanSN);
		dest.writeByteArray(this.auExpiry);
		dest.writeByte(this.ucAlgorithmID);
		dest.writeByte(this.ucPubKIndex);
		dest.writeByte(this.ucFlowType);
		dest.writeByteArray(this.auECIAC);
		dest.writeByte(this.ucSFI11);
		// New fields belong after auRFU in both methods, so the earlier positions stay the same.
		dest.writeByteArray(this.auRFU);
	}

	public static final Parcelable.Creator<CardRecord> CREATOR = new Parcelable.Creator<CardRecord>() {
		@Override
		public CardRecord createFromParcel(Parcel source) {
			CardRecord record = new CardRecord();
			record.setAID(source.createByteArray());
			// An array written as null on the other side is read back as null.
			record.setPAN(source.createByteArray());
			record.setPanSNFlag(source.readByte());
			record.setPanSN(source.readByte());
			record.setExpiry(source.createByteArray());
			record.setAlgorithmID(source.readByte());
			record.setPubKIndex(source.readByte());
			record.setFlowType(source.readByte());
			record.setECIAC(source.createByteArray());
			record.setSFI11(source.readByte());
            record.setRFU(source.createByteArray());
			return record;
		}

		@Override
		public CardRecord[] newArray(int size) {
			return new CardRecord[size];
		}
	};

}
