/*
 * Collects the string constants shared by the push-notification code. These are JSON field names
 * read from incoming push payloads and written into receipt-confirmation payloads,
 * SharedPreferences keys under which G2SdkData persists device and game details, and the two
 * endpoints that receive confirmations.
 */
package com.g2.vtc.sdk;

public class Constants {

    // For detect first launching game from Notification
    public static final String TIME_PARAM = "time";
    public static final String NOTICE_ID_PARAM = "noticeId";
    public static final String ACCOUNT_ID_PARAM = "accountId";
    public static final String ACCOUNT_NAME_PARAM = "accountName";
    public static final String CLIENT_ID_PARAM = "clientId";

    // For confirm notification received
    public static final String SDK_VERSION_PARAM = "sdkVersion";
    public static final String DEVICE_TYPE_PARAM = "deviceType";
    public static final String MODEL_NAME_PARAM = "modelName";
    /**
     * The payload carries the manufacturer under the key "manufacture", not under a key spelled
     * like this constant's name.
     */
    public static final String MANUFACTURER_PARAM = "manufacture";
    public static final String OPERATING_SYSTEM_PARAM = "operatingSystem";
    public static final String OPERATING_SYSTEM_VERSION_PARAM = "operatingSystemVersion";
    public static final String GAME_VERSION_PARAM = "gameVersion";
    public static final String ADS_ID_PARAM = "adsId";
    public static final String DEVICE_TOKEN_PARAM = "deviceToken";
    public static final String TYPE_PARAM = "type";


    // For cache some data
    public static final String CACHE_MODEL_NAME = "G2.Sdk.Tracking_modelName";
    public static final String CACHE_MANUFACTURER = "G2.Sdk.Tracking_manufacturer";
    public static final String CACHE_OPERATING_SYSTEM_VERSION = "G2.Sdk.Tracking_operatingSystemVersion";
    public static final String CACHE_GAME_VERSION = "G2.Sdk.Tracking_gameVersion";
    public static final String CACHE_ADS_ID = "G2.Sdk.Tracking_adsId";
    public static final String CACHE_DEVICE_TOKEN = "G2.Sdk.Tracking_deviceToken";


    // For confirm notification received (the system properties named below can point them elsewhere)
    public static final String NOTIFICATION_EVENT_SANDBOX_URL = System.getProperty("notificationEventSandboxUrl", "http://203.0.113.10:8182/pushnoti/push-notice/comfirm-notice-reveive");
    /**
     * This URL and the sandbox one above are read from JVM system properties once, when this class
     * is initialized. A property set after that point has no effect, and an unset property leaves
     * the built-in default.
     */
    public static final String NOTIFICATION_EVENT_PRODUCTION_URL = System.getProperty("notificationEventProductionUrl", "https://api.push.example/pushnoti/push-notice/comfirm-notice-reveive");


}
