/*
 * Holds device and app details as plain fields with getters and setters and no logic or checks, so
 * each value is whatever a caller last set and stays null or zero until then.
 */
package com.seldato.expressionpackage.android.data.bean.base;

import com.torbeno.android.agnetty.base.bean.BaseBean;

/**
 * function：app info
 */
public class AppInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String manufacturer;
	private String model;
	/**
	 * Held as a short, so a caller with an int SDK level has to narrow it before calling setSdk.
	 */
	private short sdk;
	private String imsi;
	private String imei;
	/**
	 * version, versionCode and versionName are kept apart and never compared, so nothing here
	 * keeps them in agreement.
	 */
	private String version;
	private int versionCode;
	private String versionName;
	private String appChannel;
	private String webUA;
	/**
	 * deviceId is stored separately from imei and imsi, and the class never derives one from
	 * another.
	 */
	private String deviceId;

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public short getSdk() {
		return sdk;
	}

	public void setSdk(short sdk) {
		this.sdk = sdk;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getAppChannel() {
		return appChannel;
	}

	public void setAppChannel(String appChannel) {
		this.appChannel = appChannel;
	}

	public String getWebUA() {
		return webUA;
	}

	public void setWebUA(String webUA) {
		this.webUA = webUA;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
