/*
 * Keeps process-wide static state for the push SDK: notification fields filled in when a message
 * arrives, and device and game details held both in memory and in a private SharedPreferences file
 * named after the app package. The cache methods write the field and the file together, and
 * loadCachedData overwrites every cached field from the file. The device getters fill an empty
 * value from android.os.Build, or from a fixed default, without saving it. GcmListenerServices
 * calls loadCachedData before reading these values for its payload.
 */
package com.g2.vtc.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class G2SdkData {

    // Data
    public static String clientId = "";
    public static String referrer = "";
    /**
     * GcmListenerServices sets this to true and fills the account and notice fields below on each
     * received payload. Each message overwrites them, so only the latest notification's values are
     * held.
     */
    public static boolean isStartFromNotification = false;
    public static String accountName = "";
    public static String accountId = "";
    public static String notificationTime = "";
    public static String noticeId = "";

    public final static String sdkVersion = "2.0.9";
    public final static int deviceType = 4;


    // Cached device and game data
    private static String modelName = "";
    private static String manufacturer = "";
    private static String operatingSystemVersion = "";
    private static String gameVersion = "";
    private static String adsId = "";
    private static String deviceToken = "";


    /**
     * Replaces all four device and game values in memory and then persists exactly those four; the
     * ads id and device token are left untouched.
     */
    public static void cacheData(Context context, String modelName, String manufacturer, String operatingSystemVersion, String gameVersion) {
        G2SdkData.modelName = modelName;
        G2SdkData.manufacturer = manufacturer;
        G2SdkData.operatingSystemVersion = operatingSystemVersion;
        G2SdkData.gameVersion = gameVersion;

        saveCachedData(context);
    }

    public static void cacheAdsId(Context context, String adsId) {
        G2SdkData.adsId = adsId;

        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(Constants.CACHE_ADS_ID, G2SdkData.adsId);
        // commit writes synchronously before returning; its boolean result is not checked.
        editor.commit();
    }

    public static void cacheDeviceToken(Context context, String deviceToken) {
        G2SdkData.deviceToken = deviceToken;

        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(Constants.CACHE_DEVICE_TOKEN, G2SdkData.deviceToken);
        editor.commit();
    }

    public static void loadCachedData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A missing key becomes "", which the getters below treat as unset. For example, on a
        // first run with nothing saved, modelName is reset to "" and getModelName then returns
        // Build.MODEL.
        modelName = sharedPref.getString(Constants.CACHE_MODEL_NAME, "");
        manufacturer = sharedPref.getString(Constants.CACHE_MANUFACTURER, "");
        operatingSystemVersion = sharedPref.getString(Constants.CACHE_OPERATING_SYSTEM_VERSION, "");
        gameVersion = sharedPref.getString(Constants.CACHE_GAME_VERSION, "");
        adsId = sharedPref.getString(Constants.CACHE_ADS_ID, "");
        deviceToken = sharedPref.getString(Constants.CACHE_DEVICE_TOKEN, "");
    }

    private static void saveCachedData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(Constants.CACHE_MODEL_NAME, modelName);
        editor.putString(Constants.CACHE_MANUFACTURER, manufacturer);
        editor.putString(Constants.CACHE_OPERATING_SYSTEM_VERSION, operatingSystemVersion);
        editor.putString(Constants.CACHE_GAME_VERSION, gameVersion);
        editor.commit();
    }

    public static String getModelName() {
        // The Build fallback is kept only in memory because saveCachedData is not called, so the
        // next loadCachedData resets it to whatever was stored.
        if ("".equals(modelName)) {
            modelName = Build.MODEL;
        }
        return modelName;
    }

    public static String getManufacturer() {
        if ("".equals(manufacturer)) {
            manufacturer = Build.MANUFACTURER;
        }
        return manufacturer;
    }

    public static String getOperatingSystemVersion() {
        if ("".equals(operatingSystemVersion)) {
            operatingSystemVersion = Build.VERSION.RELEASE;
        }
        return operatingSystemVersion;
    }

    public static String getGameVersion() {
        if ("".equals(gameVersion)) {
            gameVersion = "1.0";
        }
        return gameVersion;
    }

    /**
     * Unlike the device getters, the ads id and token have no fallback and return "" until they
     * are cached or loaded.
     */
    public static String getAdsId() {
        return adsId;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }
}
