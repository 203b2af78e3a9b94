/*
 * Holds a position and its address parts. Only longitude and latitude can be read back, as doubles
 * of the type ExecuteGoalReq takes, while province, city, district and addrStr can only be set.
 */
package com.seldato.expressionpackage.android.data.bean.base;

import com.torbeno.android.agnetty.base.bean.BaseBean;

/**
 * function：a location fix and its address
 */
public class Location extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Both coordinates default to 0.0, which cannot be told apart from a real fix at that point.
	 */
	private double longitude;
	private double latitude;
	private String province;
	private String city;
	private String district;
	private String addrStr;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}
}
