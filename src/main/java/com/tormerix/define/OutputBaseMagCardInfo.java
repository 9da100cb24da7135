package com.tormerix.define;

import android.content.Intent;

public class OutputBaseMagCardInfo extends BaseDecoration{

	public static final String HAS_TRACK_FLAG = "hasTrack";
	public static final String TRACK_FLAG = "tracks";

	public OutputBaseMagCardInfo() {
		super(new Intent());
	}
	
	public OutputBaseMagCardInfo(Intent intent) {
		super(intent);
	}
	
	/**
	 * Get all the track information 
	 * @return Track information array, index 0 corresponds to track 1 information, etc.  
	 */
	public String[] getTracks() {
		return intent.getStringArrayExtra(TRACK_FLAG);
	}

	/**
	 * Set all track information 
	 * @param trackArray 
	 * 	Track information array, index 0 corresponds to track 1 information, etc.
	 */
	public OutputBaseMagCardInfo setTracks(String[] trackArray) {
		intent.putExtra(TRACK_FLAG,trackArray);
		return this;
	}
	/**
	 * Get a track information 
	 * @param i  track number, between 1 and 3
	 * @return track information, or null if unavailable
	 */
	public String getTrack(int i) {
		if (i < 1 || 3 < i) {
			return null;
		}
		String[] tracks = getTracks();
		if (tracks == null) {
			return null;
		}
		return tracks[i - 1];
	}
	/**
	 * Whether a given track is present 
	 * @param i  track number, between 1 and 3
	 */
	public boolean hasTrack(int i) {
		if (i < 1 || 3 < i) {
			return false;
		}
		boolean[] hasTracks = getHasTracks();
		if (hasTracks == null) {
			return false;
		}
		return hasTracks[i - 1];
	}
	
	/**
	 * Sets which tracks are present 
	 * @param flag 
	 */
	public OutputBaseMagCardInfo setHasTracks(boolean[] flag) {
		intent.putExtra(HAS_TRACK_FLAG, flag);
		return this;
	}
	
	/**
	 * Get the flags telling which tracks are present 
	 */
	public boolean[] getHasTracks() {
		return intent.getBooleanArrayExtra(HAS_TRACK_FLAG);
	}
}
