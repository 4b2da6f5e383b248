package com.ixdanix.framework.settings;

import org.json.JSONObject;

/**
 * Application settings class. The application settings are defined in JSON format.
 *
 */
public class AppSettings implements SpilAppSettings {

    String appSettings;

    public AppSettings(String settings) {
        this.appSettings = settings;
    }

    @Override
    public JSONObject getSettings() throws Exception {
        // The string is parsed again on every call, so each caller gets a new object and malformed
        // JSON throws here rather than in the constructor.
        JSONObject appJsonObject = new JSONObject(appSettings);
        return appJsonObject;
    }

}
