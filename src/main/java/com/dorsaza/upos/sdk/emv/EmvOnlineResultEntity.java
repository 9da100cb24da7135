/*
 * Holds rejCode, authCode and the recvField55 bytes handed to EmvManager.onSetOnlineProcResponse,
 * which rejects an instance whose rejCode is null.
 */
package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * 联机结果返回实体类
 */
public class EmvOnlineResultEntity implements SDKInterface{
	private String rejCode;
	private String authCode;
	private byte[] recvField55;
	
	public String getRejCode() {
		return rejCode;
	}
	/**授权响应码*/
	public void setRejCode(String rejCode) {
		this.rejCode = rejCode;
	}
	public String getAuthCode() {
		return authCode;
	}
	/**授权码*/
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	/**
	 * The array is stored and returned by reference, not copied.
	 */
	public byte[] getRecvField55() {
		return recvField55;
	}
	/**接收到的 DE55*/
	public void setRecvField55(byte[] recvField55) {
		this.recvField55 = recvField55;
	}
}
