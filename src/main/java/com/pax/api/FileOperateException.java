/*
 * Exception type for file and application operations, holding a byte code in exceptionCode. The
 * codes group into positive file-system codes 1 to 13, local codes 98 and 99, negative codes -1 to
 * -14 for application and file results, and 100 for unsupported calls. The byte constructor turns
 * a code into its fixed message through searchMessage(byte). The String constructor uses
 * BaseException.isNoSupportMessage to pick between NO_SUPPORT_ERROR and CONN_ERROR, and builds the
 * message from that code rather than from the text it was given.
 */
package com.pax.api;

public class FileOperateException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to CONN_ERROR (99), so the code-less constructor leaves 99 unless the text is
	 * recognised as a no-support message.
	 */
	public byte exceptionCode = CONN_ERROR;
	public static final byte FILE_EXIST = 1;
	public static final byte FILE_NOEXIST = 2;
	public static final byte MEM_OVERFLOW = 3;
	public static final byte TOO_MANY_FILES = 4;
	public static final byte INVALID_FILEID = 5;
	public static final byte INVALID_MODE = 6;
	public static final byte NO_FILESYS = 7;
	public static final byte FILE_NOT_OPENED = 8;
	public static final byte FILE_OPENED = 9;
	public static final byte END_OVERFLOW = 10;
	public static final byte TOP_OVERFLOW = 11;
	public static final byte NO_PERMISSION = 12;
	public static final byte FS_CORRUPT = 13;
	public static final byte CONN_ERROR = 99;
	public static final byte ERR_NULL_POINT = 98;
	public static final byte FTO_RET_APPINFO_ERR     = -1;
    public static final byte FTO_RET_FILE_NO_EXIST   = -2;
    public static final byte FTO_RET_SIG_ERR         = -3;
    public static final byte FTO_RET_TOOMANY_APP     = -4;
    public static final byte FTO_RET_NAME_DEUPT      = -5;
    public static final byte FTO_RET_APP_TYPE_ERR    = -6;
    public static final byte FTO_RET_WRITE_FILE_ERR  = -7;
    public static final byte FTO_RET_READ_FILE_ERR   = -8;
    public static final byte FTO_RET_WITHOUT_APP_NAME= -9;
    public static final byte FTO_RET_TOOMANY_FILE    = -10;
    public static final byte FTO_RET_NO_APP          = -11;
    public static final byte FTO_RET_PARAM_ERR       = -12;
    public static final byte FTO_RET_FONT_ERR        = -13;
    public static final byte FTO_RET_FILE_TOOBIG     = -14;
	public static final byte NO_SUPPORT_ERROR = (byte)100;
	
	
	public FileOperateException(final byte exCode) {
		super(searchMessage(exCode));
		exceptionCode = exCode;
	}
	
	/**
	 * Uses the caller's message as is; searchMessage is not consulted.
	 */
	public FileOperateException(final byte exCode, final String message) {
		super(message);
		exceptionCode = exCode;
	}
	
	public FileOperateException(final String message) {
		// The text given here is only tested and then dropped: an ordinary message becomes "RPC
		// I/O error", while a no-support message maps to code 100, which has no case below and so
		// yields an empty message.
		super(searchMessage(message));
        // This check repeats the one inside searchMessage(String) because the constructor must
        // also set the instance field, which the static helper cannot reach.
        if(BaseException.isNoSupportMessage(message)) {
			exceptionCode = NO_SUPPORT_ERROR;
		}
	}
	
	/**
	 * Negative case labels work because the switch is on a signed byte, so FTO_RET values -1 to
	 * -14 match directly.
	 */
	private static String searchMessage(final byte exCode) {
		String message = "";
		switch(exCode) {
			case FILE_EXIST:
				message = "Open as O_CREATE method if the file exist.";
				break;
			case FILE_NOEXIST:
				message = "File does not exist.";
				break;
			case MEM_OVERFLOW:
				message = "No enough space";
				break;
			case TOO_MANY_FILES:
				message = "Too many file handles, over 255, Can not create new files.";
				break;
			case INVALID_FILEID:
				message = "Invalid file handle.";
				break;
			case INVALID_MODE:
				message = "mode is not O_RDWR or O_CREATE";
				break;
			case NO_FILESYS:
				message = "No file system";
				break;
			case FILE_NOT_OPENED:
				message = "File not opened";
				break;
			case FILE_OPENED:
				message = "File opened";
				break;
			case END_OVERFLOW:
				message = "Exceeding total length of file in backward moving";
			    break;
			case TOP_OVERFLOW:
				message = "Overflow in forward moving";
				break;
			case NO_PERMISSION:
				message = "No permission";
				break;
			case FS_CORRUPT:
				message = "FS corrupt";
				break;
			case ERR_NULL_POINT:
				message = "parameter cannot be null";
				break;
			case CONN_ERROR:
				message = "RPC I/O error";
				break;
            case FTO_RET_APPINFO_ERR:
                message = "Get application info error";
                break;
            case FTO_RET_FILE_NO_EXIST:
                message = "File Not exist";
                break;
            case FTO_RET_SIG_ERR:
                message = "File signature error";
                break;
            case FTO_RET_TOOMANY_APP:
                message = "Too many application";
                break;
            case FTO_RET_NAME_DEUPT:
                message = "Sub application has same name with application manager";
                break;
            case FTO_RET_APP_TYPE_ERR:
                message = "File type error";
                break;
            case FTO_RET_WRITE_FILE_ERR:
                message = "Write file error";
                break;
            case FTO_RET_READ_FILE_ERR:
                message = "Read file error";
                break;
            case FTO_RET_WITHOUT_APP_NAME:
                message = "No application name";
                break;
            case FTO_RET_TOOMANY_FILE:
                message = "Too many file";
                break;
            case FTO_RET_NO_APP:
                message = "application not found";
                break;
            case FTO_RET_PARAM_ERR:
                message = "Param error";
                break;
            case FTO_RET_FONT_ERR:
                message = "Font error";
                break;
            case FTO_RET_FILE_TOOBIG:
                message = "File too big";
                break;
			// Unlisted codes, including NO_SUPPORT_ERROR (100), return the empty string set above.
			default:
				break;
		}
		return message;
	}
	
	private static String searchMessage(final String msg) {
		// Starts from CONN_ERROR, so any text not recognised as a no-support message resolves to
		// "RPC I/O error".
		byte exCode = CONN_ERROR;
		if(BaseException.isNoSupportMessage(msg)) {
			exCode = NO_SUPPORT_ERROR;
		}
		return searchMessage(exCode);
	}
}
