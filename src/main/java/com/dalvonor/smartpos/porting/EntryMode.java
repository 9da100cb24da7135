package com.dalvonor.smartpos.porting;

/** Which readers a kernel trade opens: magnetic stripe, contact IC, contactless. */
public enum EntryMode {
	MSR, IC, RF, MSR_IC, IC_RF, MSR_RF, MSR_IC_RF;

	public boolean allowsMagnetic() {
		return name().contains("MSR");
	}

	public boolean allowsIc() {
		return this == IC || this == MSR_IC || this == IC_RF || this == MSR_IC_RF;
	}

	public boolean allowsRf() {
		return name().contains("RF");
	}
}
