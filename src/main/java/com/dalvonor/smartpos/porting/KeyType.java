package com.dalvonor.smartpos.porting;

/** Key slots of the PIN pad: master key and the work keys it protects. */
public enum KeyType {
	MASTER_KEY, PIN_KEY, MAC_KEY, TDK_KEY
}
