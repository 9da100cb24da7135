/*
 * Holds the platform layer's version code, name and change log as static values. Three static
 * getters return them, and nothing in the class changes them.
 */
package com.dralero.cpay.midsdk;

/**
 * 平台层版本信息
 */
public final class MidLayerVersion {
	private static int versionCode = 28;
	private static String versionName = "308.0.1";
	private static String versionLog = "1.更换jar包3.0.8_20161209";

	/**
	 * 获取平台层版本号
	 *
	 * @return 平台版本号
	 */
	public static int getVersionCode() {
		return versionCode;
	}

	/**
	 * 获取平台层版本名称
	 *
	 * @return 平台版本名称
	 */
	public static String getVersionName() {
		return versionName;
	}

	/**
	 * 获取平台层更新日志
	 *
	 * @return 平台层更新日志
	 */
	public static String getVersionLog() {
		return versionLog;
	}
}
