/*
 * Declares the industry card calls. Opening, closing and presence checks return a boolean. Reset
 * and type query report later through their listeners. Authentication, block read and write, value
 * add and reduce, halt, card code and raw APDU exchange return directly or throw SPOSException.
 */
package com.dalvonor.smartpos.porting;

import android.content.Context;

/** Contactless industry (M1) card reader offered by the device driver. */
public interface IndustryCardController {
	boolean openNC(Context context);

	boolean closeNC();

	boolean isExistNC();

	void resetNC(int resetMode, IndustryResetNCListener listener);

	void getCardTypeNC(IndustryCardTypeNCListener listener);

	void authNC(int mode, byte blockNo, byte[] key, byte[] data) throws SPOSException;

	byte[] readBlockNC(byte blockNo) throws SPOSException;

	void writeBlockNC(byte blockNo, byte[] data) throws SPOSException;

	void addValueNC(byte blockNo, byte[] value) throws SPOSException;

	void reduceValueNC(byte blockNo, byte[] value) throws SPOSException;

	void haltNC() throws SPOSException;

	byte[] getCardCodeNC() throws SPOSException;

	byte[] apduCommNC(byte[] apdu) throws SPOSException;
}
