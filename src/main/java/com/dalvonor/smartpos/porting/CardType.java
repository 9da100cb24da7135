package com.dalvonor.smartpos.porting;

/** How the card was read. */
public enum CardType {
	MAGNETIC_CARD, IC_CARD, RF_CARD
}
