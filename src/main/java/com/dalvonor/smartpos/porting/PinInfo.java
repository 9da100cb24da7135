package com.dalvonor.smartpos.porting;

/** Result of PIN entry: the encrypted PIN block, or null when the holder entered none. */
public class PinInfo {
	public byte[] pinBlock;
}
