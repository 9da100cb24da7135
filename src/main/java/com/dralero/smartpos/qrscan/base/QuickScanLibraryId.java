/*
 * Message.what codes: DecodeHandler handles ID_DECODE and ID_QUIT, and QuickScanHandler handles
 * the other four.
 */
package com.dralero.smartpos.qrscan.base;

public class QuickScanLibraryId {
	public static final int ID_DECODE = 10000;
	public static final int ID_QUIT = 10001;
	public static final int ID_AUTO_FOCUS = 10002;
	public static final int ID_RESTART_PREVIEW = 10003;
    public static final int ID_DECODE_SUCCEEDED = 10004;
    public static final int ID_DECODE_FAILED = 10005;
}
