package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.ListenerInterface;

import java.util.List;

/**
 * emv处理监听类
 */
public interface OnEmvProcListener extends ListenerInterface {

	/**
	 * 设置一个AID参数
	 * 
	 * @param data Tag获取的TLV数据
	 */
	void onSetAIDParameter(String data);

	/**
	 * 设置CA公钥数据, 需要自行解析并设置
	 * 
	 * @param rid
	 * @param capkIndex
	 * @param algorithm
	 */
	void onSetCAPubkey(String rid, int capkIndex, EmvAlgorithmTypeEnum algorithm);

	/**
	 * 可用的应用列表供用户选择：
	 * @param mLable	应用列表
	 * @param mTryAgain	true-表示重试选择；false-初始化选择；
	 */
	void onSelApp(List<String> mLable, boolean mTryAgain);

	/**
	 * 脱机终端风险管理
	 * @param sTVR
	 * @param sTSI
	 */
	void onTRiskManage(String sTVR, String sTSI);

	/**
	 * 持卡人PIN输入提示，可用于提示输入/重试
	 * 
	 * @param isOnlinePin true-联机PIN;false-脱机PIN;
	 * @param mTimes 剩余可输入PIN的次数;
	 */
	void onCardHolderInputPin(boolean isOnlinePin, int mTimes);

	/**
	 * PIN输入返回事件提示
	 * 
	 * @param cancelWithData 返回的PIN控制结果标识
	 */
	void onPinPress(byte cancelWithData);

	/**
	 * 联机过程
	 * 
	 * @param RequestReq 联机信息
	 */
	void onOnlineProc(EMVOnlineRequestEntity RequestReq);

	/**
	 * emv process finished
	 * 
	 * @param ret 交易结果
	 * @param TransResult {@link EmvProcessResultEntity}
	 */
	void onFinish(int ret, EmvProcessResultEntity TransResult);

	/**
	 * Returns void like the other callbacks, so the listener cannot give an answer through the
	 * return value; any result has to be passed back some other way.
	 */
	void onCertVerify(String CertName, String rem);

	/**
	 * 确认卡号
	 * 
	 * @param CardNum 卡号
	 */
	void onConfirmCardNo(String CardNum);

}
