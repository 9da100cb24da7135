package com.fennevia.xma.smartpos.apiservice.aidl.emv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for the CVM, PINTimes, cert type and cert number fields, all raw bytes with no
 * checks.
 */
public class CVMMethod implements Parcelable {
	
	byte ucCVM;
	byte ucPINTimes;
	byte ucCertType;
	byte[] auCertNo;

	/**
	 * @return the ucCVM
	 */
	public byte getCVM() {
		return ucCVM;
	}

	/**
	 * @param cVM the ucCVM to set
	 */
	public void setCVM(byte cVM) {
		ucCVM = cVM;
	}

	/**
	 * @return the ucPINTimes
	 */
	public byte getPINTimes() {
		return ucPINTimes;
	}

	/**
	 * @param pINTimes the ucPINTimes to set
	 */
	public void setPINTimes(byte pINTimes) {
		ucPINTimes = pINTimes;
	}

	/**
	 * @return the ucCertType
	 */
	public byte getCertType() {
		return ucCertType;
	}

	/**
	 * @param certType the ucCertType to set
	 */
	public void setCertType(byte certType) {
		ucCertType = certType;
	}

	/**
	 * @return the auCertNo
	 */
	public byte[] getCertNo() {
		return auCertNo;
	}

	/**
	 * @param certNo the auCertNo to set
	 */
	public void setCertNo(byte[] certNo) {
		auCertNo = certNo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The three single bytes go first, then the array; createFromParcel must read them in the
		// same order.
		dest.writeByte(this.ucCVM);
		dest.writeByte(this.ucPINTimes);
		dest.writeByte(this.ucCertType);
		dest.writeByteArray(this.auCertNo);
	}
	
	public static final Parcelable.Creator<CVMMethod> CREATOR = new Parcelable.Creator<CVMMethod>() {
		@Override
		public CVMMethod createFromParcel(Parcel source) {
			CVMMethod cvm = new CVMMethod();
			cvm.setCVM(source.readByte());
			cvm.setPINTimes(source.readByte());
			cvm.setCertType(source.readByte());
			// A cert number written as null comes back as null.
			cvm.setCertNo(source.createByteArray());
			return cvm;
		}

		@Override
		public CVMMethod[] newArray(int size) {
			return new CVMMethod[size];
		}
	};

}
