/*
 * Immutable set of six strings that Gson serializes by field name, so renaming a field changes its
 * JSON key; there are no getters, and a default Gson leaves null fields out.
 */
package com.selvora.game.sdk.net.model;

/**
 * What a token request sends, as JSON.
 */
public class YJLoginParamsBean {
    private final String uname;
    private final String sessionid;
    private final String deviceId;
    private final String agentId;
    private final String siteId;
    private final String channelId;

    public YJLoginParamsBean(String uname, String sessionid, String deviceId, String agentId, String siteId, String channelId) {
        this.uname = uname;
        this.sessionid = sessionid;
        this.deviceId = deviceId;
        this.agentId = agentId;
        this.siteId = siteId;
        this.channelId = channelId;
    }
}
