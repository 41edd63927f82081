// Stand-in for the login/payment SDK's role info (a sign-in and billing service, not rebuilt).
package com.tortatix.sdk.core.open;

public class UserInfo {

	private String roleId;
	private String roleName;
	private String lv;
	private int zoneId;
	private String zoneName;

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setLv(String lv) {
		this.lv = lv;
	}

	public int getZoneId() {
		return zoneId;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
}
