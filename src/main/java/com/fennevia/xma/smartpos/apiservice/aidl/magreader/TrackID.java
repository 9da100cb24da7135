/*
 * Track identifiers are distinct powers of two (1, 2, 4), so OR-ing them gives one bit mask per
 * combination.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.magreader;

public interface TrackID {
	int TRK1 = 0x01;
	int TRK2 = 0x02;
	int TRK3 = 0x04;
}
