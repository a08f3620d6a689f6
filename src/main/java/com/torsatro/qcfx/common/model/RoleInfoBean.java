/*
 * Role snapshot a game reports on create, enter or level-up. Value equality covers all six fields,
 * so two reports match only when identity, level, server and upload type are all the same. set
 * copies another snapshot field by field, so one instance can keep the last report while the
 * caller goes on changing its own.
 */
package com.torsatro.qcfx.common.model;

import java.util.Objects;

public class RoleInfoBean {

    /**
     * The test expects ENTER to be sent at once and UPGRADE to be held, with only the latest one
     * sent after a minute.
     */
    public enum UploadType {
        CREATE, ENTER, UPGRADE
    }

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private UploadType uploadType;

    /**
     * The copy is shallow but every field is an immutable String or enum; a null other throws
     * NullPointerException.
     */
    public void set(RoleInfoBean other) {
        roleId = other.roleId;
        roleName = other.roleName;
        roleLevel = other.roleLevel;
        serverId = other.serverId;
        serverName = other.serverName;
        uploadType = other.uploadType;
    }

    @Override
    public boolean equals(Object o) {
        // A null or foreign type fails this check, so equals(null) is false.
        if (!(o instanceof RoleInfoBean)) {
            return false;
        }
        RoleInfoBean other = (RoleInfoBean) o;
        return Objects.equals(roleId, other.roleId) && Objects.equals(roleName, other.roleName)
                && Objects.equals(roleLevel, other.roleLevel) && Objects.equals(serverId, other.serverId)
                && Objects.equals(serverName, other.serverName) && uploadType == other.uploadType;
    }

    @Override
    public int hashCode() {
        // Built from the same six fields as equals, so equal snapshots always hash alike.
        return Objects.hash(roleId, roleName, roleLevel, serverId, serverName, uploadType);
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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public UploadType getUploadType() {
        return uploadType;
    }

    public void setUploadType(UploadType uploadType) {
        this.uploadType = uploadType;
    }
}
