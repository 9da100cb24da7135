package com.pax.api;

/**
 * Checked exception for PED calls. exceptionCode holds the numeric result. The eOutput_ fields
 * hold data stored by the matching save method and stay null otherwise.
 */
public class PedException extends Exception{
	private static final long serialVersionUID = 1L;

	/**
	 * PED codes are negative and lie between PED_RET_ERR_START (-300) and PED_RET_ERR_END (-500).
	 * -321 is the general error. -335 to -338 and -340 to -342 have no constant here.
	 */
	public final static int PED_RET_ERROR					= -321;//general error
	public final static int PED_RET_ERR_START				= -300; /*Start value of error code*/
	public final static int PED_RET_ERR_NO_KEY				= -301; /*key is not exit*/
	public final static int PED_RET_ERR_KEYIDX_ERR			= -302; /*key index is invalid*/
	public final static int PED_RET_ERR_DERIVE_ERR			= -303; /*derive fail*/
	public final static int PED_RET_ERR_CHECK_KEY_FAIL		= -304; /*verify key fail*/
	public final static int PED_RET_ERR_NO_PIN_INPUT		= -305; /*no pin stroke*/
	public final static int PED_RET_ERR_INPUT_CANCEL		= -306; /*cancel pin stroke*/
	public final static int PED_RET_ERR_WAIT_INTERVAL		= -307; /*time too close*/
	public final static int PED_RET_ERR_CHECK_MODE_ERR		= -308; /*verfify mode fail*/
	public final static int PED_RET_ERR_NO_RIGHT_USE		= -309; /*have no permission*/
	public final static int PED_RET_ERR_KEY_TYPE_ERR		= -310; /*key type fail*/
	public final static int PED_RET_ERR_EXPLEN_ERR			= -311;	/*expect length fail*/
	public final static int PED_RET_ERR_DSTKEY_IDX_ERR		= -312; /*dest idx is not support */
	public final static int PED_RET_ERR_SRCKEY_IDX_ERR		= -313; /*source idx is not support */
	public final static int PED_RET_ERR_KEY_LEN_ERR			= -314;	/*key len err*/
	public final static int PED_RET_ERR_INPUT_TIMEOUT		= -315; /*input timeout*/
	public final static int PED_RET_ERR_NO_ICC				= -316; /*IC not insert*/
	public final static int PED_RET_ERR_ICC_NO_INIT			= -317; /*IC no init*/
	public final static int PED_RET_ERR_GROUP_IDX_ERR		= -318;/*key group index error*/
	public final static int PED_RET_ERR_PARAM_PTR_NULL		= -319; /*param ptr is null*/
	public final static int PED_RET_ERR_LOCKED				= -320; /*ped is locked*/
	public final static int PED_RET_ERR_NOMORE_BUF			= -322; /*not have more space to store key*/ 
	public final static int PED_RET_ERR_NEED_ADMIN			= -323;/*need admin*/
	public final static int PED_RET_ERR_DUKPT_OVERFLOW		= -324;  /*ddutk counter overflow*/ 
	public final static int PED_RET_ERR_KCV_CHECK_FAIL		= -325; /*KCV verify fail*/
	public final static int PED_RET_ERR_SRCKEY_TYPE_ERR		= -326; /*Source key type fail*/
	public final static int PED_RET_ERR_UNSPT_CMD			= -327; /*unsupport command*/
	public final static int PED_RET_ERR_COMM_ERR			= -328; /*communication fail*/
	public final static int PED_RET_ERR_NO_UAPUK			= -329; /*not have UAPUK*/
	public final static int PED_RET_ERR_ADMIN_ERR			= -330; /*administrotor fail*/
	public final static int PED_RET_ERR_DOWNLOAD_INACTIVE	= -331; /*PED download inactive*/
	public final static int PED_RET_ERR_KCV_ODD_CHECK_FAIL	= -332; /*KCV parity check fail*/
	public final static int PED_RET_ERR_PED_DATA_RW_FAIL	= -333;/*read write ped data fail */
	public final static int PED_RET_ERR_ICC_CMD_ERR			= -334;/*icc cmd fail*/ 
	public final static int PED_RET_ERR_INPUT_CLEAR			= -339; /*input clear*/
	public final static int PED_RET_ERR_NO_FREE_FLASH		= -343; //no free flash
	public final static int PED_RET_ERR_DUKPT_NEED_INC_KSN =-344;//need inc ksn
	public final static int PED_RET_ERR_KCV_MODE_ERR		= -345;//kcv mode error
	public final static int PED_RET_ERR_DUKPT_NO_KCV		= -346;//NO KCV
	public final static int PED_RET_ERR_PIN_BYPASS_BYFUNKEY = -347;//press FN/ATM4 KEY for PIN input
	public final static int PED_RET_ERR_MAC_ERR				= -348; /*verification of MAC is failed*/
	public final static int PED_RET_ERR_CRC_ERR				= -349; /*CRC error*/
	public final static int PED_RET_ERR_PARAM_INVALID		= -350;	
	public final static int PED_RET_ERR_END					= -500; /*End value of error code*/

	/**
	 * These local codes are positive, so they never collide with the negative PED codes.
	 */
	public final static int NO_SUPPORT_ERROR     			= 100; 	/*not support for this device*/
	public final static int CONN_ERROR           			= 99;	/*RPC error*/
	public final static int ERR_INVALID_ARGUMENT 			= 98;


	/**
	 * Stays CONN_ERROR when the message-only constructor is used.
	 */
	public int exceptionCode = CONN_ERROR;
	
	public PedManager.PinDukptOutput eOutput_GetPinDukpt = null;
	public byte[] eOutput_GetPinBlock = null;
	public byte[] eOutput_ReGenPinBlock = null;
	public byte[] eOutput_VerifyPlainPin = null;
	public byte[] eOutput_VerifyCipherPin = null;
	
	public PedException(int exceptionId)  
	{   
		// The message comes from the code table. A code with no entry gives an empty message, not
		// null.
		super(searchMessage(exceptionId));
		this.exceptionCode = exceptionId;
	} 	
	 /** 
     * 
     * @param exceptionId  exception num
     * @param exceptionMsg  exception message
     */
	public PedException(int exceptionId, String exceptionMsg)  
	{  
		// The given text is used as is and the code table is not consulted.
		super(exceptionMsg);
		this.exceptionCode = exceptionId;    
	}  
	
	
	    /**
	     * exceptionCode keeps its default, CONN_ERROR.
	     */
	    public PedException(String error_msg)  
	{  
		super(error_msg);  
	}  
	
	
	/**
	 * Get the detail message of exception code.
	 * @param mExceptionId  exception id
	 * @return the detail message of exception code
	 */
	private static String searchMessage(int mExceptionId)
	{
		// Codes without a case return this empty string. NO_SUPPORT_ERROR (100) is one of them.
		String result = "";
    	switch(mExceptionId)
    	{
			case PED_RET_ERR_KEYIDX_ERR   		        	:result = "Key index error, parameter index is not in the range.";
			break; 
			case PED_RET_ERR_NO_KEY							:result = "Key does not exist.";			
			break; 
			case PED_RET_ERR_CHECK_KEY_FAIL					:result = "Key verification failed.";			
			break; 
			case PED_RET_ERR_CHECK_MODE_ERR					:result = "KCV mode error, do not support.";			
			break; 
			case PED_RET_ERR_DSTKEY_IDX_ERR					:result = "Destination key index error";			
			break; 
			case PED_RET_ERR_SRCKEY_IDX_ERR					:result = "Source key index error";			
			break; 
			case PED_RET_ERR_NO_ICC							:result = "IC card does not exist";			
			break; 
			case PED_RET_ERR_ICC_NO_INIT					:result = "IC card is not intilized";			
			break; 
			case PED_RET_ERR_GROUP_IDX_ERR					:result = "DUKPT index error";			
			break; 
			case PED_RET_ERR_PARAM_PTR_NULL					: result = "Pointer parameter error";				
			break; 
			case PED_RET_ERR_LOCKED							: result = "PED locked";				
			break; 
			case PED_RET_ERROR								: result = "PED general error";				
			break; 
			// The range bounds START and END also have texts, so either one gives a non-empty
			// message if thrown.
			case PED_RET_ERR_START							:result = "Start value of error code";			
			break;
			case PED_RET_ERR_UNSPT_CMD		:
			result = "Command not supprt";
			break;
			case PED_RET_ERR_COMM_ERR       :
			result = "Communication error";
			break;
			case PED_RET_ERR_PED_DATA_RW_FAIL :
			result = "Read PED data fail";
			break;
			case PED_RET_ERR_DERIVE_ERR :
			result = "When key is written, the source key level is lower than the destination level.";
			break;
			case PED_RET_ERR_WAIT_INTERVAL :
			result = "Calling function interval is less than minimum interval time.";
			break;
			case PED_RET_ERR_INPUT_CANCEL	:
			result = "Cancel to enter PIN.";
			break;
			case PED_RET_ERR_NO_PIN_INPUT   :
			result = "No PIN input";
			break;
			case PED_RET_ERR_NO_RIGHT_USE	  :
			result = "Not allowed to use the key. When key label is not correct or source key type is bigger than destination key type, PED will return this code.";
			break;
			case PED_RET_ERR_KEY_TYPE_ERR	  :
			result = "Key type error";
			break;
			case PED_RET_ERR_EXPLEN_ERR	  :
			result = "Expected PIN length string error";
			break;
			case PED_RET_ERR_SRCKEY_TYPE_ERR :
			result = "When key is written, the ID of source key does not match the type of source key.";
			break;
			case PED_RET_ERR_NOMORE_BUF 	:
			result = "No free buffer";
			break;
			case PED_RET_ERR_NEED_ADMIN 	:
			result = "Not administration";
			break;
			case PED_RET_ERR_DUKPT_OVERFLOW :
			result = "DUKPT overflow";
			break;
			case PED_RET_ERR_KCV_CHECK_FAIL   :
			result = "KCV check error";
			break;
			case PED_RET_ERR_KEY_LEN_ERR 	  :
			result = "Key length error";
			break;
			case PED_RET_ERR_INPUT_TIMEOUT   :
			result = "PIN input timeout";
			break;
			case PED_RET_ERR_ICC_CMD_ERR :
			result = "ICC operation fail";
			break;
			case PED_RET_ERR_INPUT_CLEAR	  :
			result = "Pressing CLEAR to exit input";
			break;
			case PED_RET_ERR_NO_UAPUK		  :
			result = "No user authentication public key";
			break;
			case PED_RET_ERR_ADMIN_ERR :
			result = "Administration error";
			break;
			case PED_RET_ERR_DOWNLOAD_INACTIVE :
			result = "PED download inactive";
			break;
			case PED_RET_ERR_KCV_ODD_CHECK_FAIL :
			result = "KCV parity check fail";
			break;
			case PED_RET_ERR_CRC_ERR :
				result = "verify CRC error";
				break;
			case PED_RET_ERR_MAC_ERR :
				result = "verify MAC error";
				break;
			case PED_RET_ERR_PARAM_INVALID :
				result = "Invalid param";
				break;
			case PED_RET_ERR_END					:result = "End value of error code";    	
			break;
			case PED_RET_ERR_DUKPT_NO_KCV:
				result = "NO KCV";
				break;
		case PED_RET_ERR_DUKPT_NEED_INC_KSN :
			result = "DUKPT need inc ksn";
			break;
		case PED_RET_ERR_KCV_MODE_ERR :
			result = "KCV MODE error";
			break;
		case PED_RET_ERR_NO_FREE_FLASH		  :
			result = "PED No enough space";
			break;

			case PED_RET_ERR_PIN_BYPASS_BYFUNKEY :
			result = "press FN/ATM4 KEY for PIN input";
			break;
			case CONN_ERROR							:result = "RPC I/O error";			
			break;			
			// This case falls into default, which only breaks, so the text set here is kept.
			case ERR_INVALID_ARGUMENT				:result = "parameter invalid";			
			default:
			break;
		}
		return result;
	}
	
	/**
	 * save the OUTPUT daata corresponding function pedGetPinDukpt(.....) 
	*@param GetPinOutput the data returned by function pedGetPinDukpt
	 */
	protected void savePinDukptOutput(PedManager.PinDukptOutput GetPinOutput)
	{
		// Stores the reference, so later changes to the caller's object show through here. The
		// byte[] savers below copy instead.
		this.eOutput_GetPinDukpt = GetPinOutput;
	}
	/**
	 * save the OUTPUT output daata corresponding function pedGetPinBlock 
	 */
	protected void saveOutput_pedGetPinBlock(byte[] output)
	{
		// Copies so the caller may reuse its buffer afterwards. A null output throws
		// NullPointerException on output.length.
		this.eOutput_GetPinBlock = new byte[output.length];
		System.arraycopy(output, 0, this.eOutput_GetPinBlock, 0, output.length);
	}
	/**
	 * save the OUTPUT output daata corresponding function pedReGenPinBlock
	 */
	protected void saveOutput_pedReGenPinBlock(byte[] output)
	{
		// Same copying rule as saveOutput_pedGetPinBlock: a private copy, and null input throws.
		this.eOutput_ReGenPinBlock = new byte[output.length];
		System.arraycopy(output, 0, this.eOutput_ReGenPinBlock, 0, output.length);
	}
	/**
	 * save the OUTPUT output daata corresponding function pedVerifyPlainPin
	 */
	protected void saveOutput_pedVerifyPlainPin(byte[] output)
	{
		// Same copying rule: a private copy, and null input throws.
		this.eOutput_VerifyPlainPin = new byte[output.length];
		System.arraycopy(output, 0, this.eOutput_VerifyPlainPin, 0, output.length);
	}
	/**
	 * save the OUTPUT output daata corresponding function pedVerifyCipherPin
	 */
	protected void saveOutput_pedVerifyCipherPin(byte[] output)
	{
		// Same copying rule: a private copy, and null input throws.
		this.eOutput_VerifyCipherPin = new byte[output.length];
		System.arraycopy(output, 0, this.eOutput_VerifyCipherPin, 0, output.length);
	}
	
	
	
}
