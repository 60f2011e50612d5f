/*
 * Holds one role as Sjyx.setExtData builds it and passes it to the user adapter, which returns it
 * for payments. The fields are strings exactly as the game passes them, so levels and balances are
 * not parsed.
 */
package com.dordavex.rh.entity;

/**
 * The role that the game reports through Sjyx.setExtData.
 */
public class GameRoleInfo {

    private String scene_Id;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String balance;
    /**
     * Filled from setExtData's serverName argument.
     */
    private String zoneName;

    public String getScene_Id() {
        return scene_Id;
    }

    public void setScene_Id(String scene_Id) {
        this.scene_Id = scene_Id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    @Override
    public String toString() {
        // Every field is quoted, and an unset field prints as 'null', for example roleId='null'.
        return "GameRoleInfo{scene_Id='" + scene_Id + "', roleId='" + roleId + "', roleName='" + roleName
                + "', roleLevel='" + roleLevel + "', balance='" + balance + "', zoneName='" + zoneName + "'}";
    }
}
