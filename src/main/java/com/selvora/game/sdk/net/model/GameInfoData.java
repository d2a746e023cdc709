/*
 * Gson target mirroring the settings JSON; field names must match the JSON keys, and a missing key
 * leaves null, false or 0.
 */
package com.selvora.game.sdk.net.model;

import java.util.List;

/**
 * The game's settings on the server.
 */
public class GameInfoData {
    public ShowBindTip showBindTip;
    public boolean nppaVerify;
    public FloatWinInfo floatWin;

    public static class ShowBindTip {
        public boolean showBindPhone;
        public boolean showBindPhoneHour;
        public int limitBindPhoneHour;
    }

    public static class FloatWinInfo {
        public List<String> menu;
        /**
         * Also replaced by the customerService answer in YJConnector.getCustomerServiceContact.
         */
        public WxConfig wxConfig;
        public int lastGiftId;
        public ExtMenu extMenu;
        public boolean guide;
    }

    public static class WxConfig {
        public String qrcode;
        public String wechatName;
    }

    public static class ExtMenu {
        public String link;
    }
}
