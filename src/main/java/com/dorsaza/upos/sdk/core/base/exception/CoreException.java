/*
 * A checked exception that carries an error code and a module name; when only a code is given, the
 * module stays "Core".
 */
package com.dorsaza.upos.sdk.core.base.exception;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * 核心异常类
 */
public class CoreException extends Exception implements SDKInterface{

	private static final long serialVersionUID = 1L;
	private final String TAG = this.getClass().getSimpleName();
	
	/**
	 * 错误代码,在不同错误类别中有具体定义，如果错误描述尚无定义请按通用错误代码对照
	 */
	private String errCode = "";
	
	/**
	 * 错误类型,即错误发生点在预定义中哪个模块
	 */
	private String errModule = "Core";
	
	/**
	 * Neither constructor passes a message to Exception, so getMessage returns null and the
	 * details are read through getErrCode and getErrModule.
	 */
	public CoreException(String errCode) {
		this.errCode = errCode;
	}

	public CoreException(String errMod, String errCode) {
		this.errCode = errCode;
		this.errModule = errMod;
	}
	
	public String getErrCode() {
		return this.errCode;
	}
	
	public String getErrModule() {
		return this.errModule;
	}
}
