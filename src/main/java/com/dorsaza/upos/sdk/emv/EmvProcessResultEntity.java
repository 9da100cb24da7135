/*
 * Holds the scriptResult bytes, stored and returned by reference without copying.
 */
package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * 流程结果返回实体类
 */
public class EmvProcessResultEntity implements SDKInterface{
	private byte[] scriptResult;

	public byte[] getScriptResult() {
		return scriptResult;
	}
	public void setScriptResult(byte[] scriptResult) {
		this.scriptResult = scriptResult;
	}
}
