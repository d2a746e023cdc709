/*
 * Immutable role record. BaseSDK passes the whole object to Utils.toJson and sends the result as
 * the data parameter of the submitRole request.
 */
package com.selvora.game.sdk;

/**
 * The role data the game submits; data type 3 is the role's entry into the game.
 */
public class YJUserExtraData {
    private final int dataType;
    private final String roleID;
    private final String roleName;
    private final String roleLevel;
    private final String serverID;
    private final String serverName;

    /**
     * Values are stored as given with no checks, so null strings pass through.
     */
    public YJUserExtraData(int dataType, String roleID, String roleName, String roleLevel, String serverID, String serverName) {
        this.dataType = dataType;
        this.roleID = roleID;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverID = serverID;
        this.serverName = serverName;
    }

    public int getDataType() {
        return dataType;
    }
}
