package com.dalvonor.smartpos.porting;

/** Kind of PBOC (chip) account, from the card's application. */
public enum PBOCCardType {
	PBOC_DEBIT, PBOC_CREDIT, PBOC_QUASI_CREDIT, UNKNOWN
}
