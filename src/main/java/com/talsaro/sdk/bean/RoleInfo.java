/*
 * Mutable holder for one game role's details, with a getter and setter per field and no
 * validation. Every field is text except the createRole flag. Fields start as null and createRole
 * as false, so values the caller never sets reach the SDK that way; the game screen, for instance,
 * never sets the two time fields.
 */
package com.talsaro.sdk.bean;

/**
 * The role that the game reports through updateGameRoleData.
 */
public class RoleInfo {

	private String serverID;
	private String serverName;
	private String roleName;
	private String roleID;
	private String roleBalance;
	private String vipLevel;
	private String roleLevel;
	private String partyName;
	private String roleCreateTime;
	private String roleLevelUpTime;
	/**
	 * Tells a newly created role apart from an existing one. The channel test reports the same
	 * role with this flag true and then false, and expects create, then enter, then level-up.
	 */
	private boolean createRole;

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleBalance() {
		return roleBalance;
	}

	public void setRoleBalance(String roleBalance) {
		this.roleBalance = roleBalance;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public String getRoleLevelUpTime() {
		return roleLevelUpTime;
	}

	public void setRoleLevelUpTime(String roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	public boolean isCreateRole() {
		return createRole;
	}

	public void setCreateRole(boolean createRole) {
		this.createRole = createRole;
	}
}
