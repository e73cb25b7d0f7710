/*
 * Turns incoming push messages into system notifications that open the app, then reports receipt
 * to two endpoints. onMessageReceived parses the JSON held in the "message" extra, copies its
 * account and notice fields into the static G2SdkData state and calls showNotification.
 * showNotification posts the notification before sending any confirmation, and each confirmation
 * builds its payload from that same shared state after reloading cached device data.
 * onMessageReceived catches and logs any exception thrown after parsing begins.
 */
package com.g2.vtc.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

public class GcmListenerServices extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        Log.v("G2Sdk GCM received", String.format("From: %s, data: %s", from, message));

        // A null extra, an empty string and the literal text "null" are all skipped without
        // posting anything.
        if (message != null && !message.equals("") && !message.equals("null")) {
            JSONObject json;
            try {
                json = new JSONObject(message);

                // optString yields "" for absent keys, so a missing url selects the big-text style
                // below, and missing account fields are reported as empty strings.
                String shortMessage = json.optString("message");
                String title = json.optString("title");
                String urlBigPicture = json.optString("url");
                String titleBigPicture = json.optString("titleBigPicture");

                // For detect first launching game from Notification
                G2SdkData.isStartFromNotification = true;
                // These static fields are the only route by which the values reach
                // confirmNotificationReceived, so they must be set before showNotification runs.
                G2SdkData.accountName = json.optString(Constants.ACCOUNT_NAME_PARAM);
                G2SdkData.accountId = json.optString(Constants.ACCOUNT_ID_PARAM);
                G2SdkData.notificationTime = json.optString(Constants.TIME_PARAM);
                G2SdkData.noticeId = json.optString(Constants.NOTICE_ID_PARAM);
                G2SdkData.clientId = json.optString(Constants.CLIENT_ID_PARAM);

                showNotification(shortMessage, title, urlBigPicture, titleBigPicture);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showNotification(String message, String title,  String urlBigPicture, String titleBigPicture) throws Exception {
        Context context = getApplicationContext();

        String smallIconName = "notification_icon";
        // getIdentifier returns 0 when the app has no drawable with this name.
        int smallIconId = context.getResources().getIdentifier(smallIconName, "drawable", context.getPackageName());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(smallIconId)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .setVibrate(new long[]{100, 250, 100, 250, 100, 250})
                .setPriority(Notification.PRIORITY_MAX);

        // An empty url gives expandable text. Any other value is downloaded through
        // Utils.getBitmapFromURL before the notification is posted, so an exception from that
        // download stops the notification from being posted.
        if (urlBigPicture.equals("")) {
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.setBigContentTitle(title);
            bigStyle.bigText(message);
            builder.setStyle(bigStyle);
        }
        else {
            NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
            bigStyle.setBigContentTitle(titleBigPicture);
            Bitmap bigPicture = Utils.getBitmapFromURL(urlBigPicture);
            bigStyle.bigPicture(bigPicture);
            builder.setStyle(bigStyle);
        }

        // The value, from 0 to 999, serves as both the notification id and the PendingIntent
        // request code. If a later message draws the same number, its notification replaces the
        // earlier one, and FLAG_UPDATE_CURRENT makes it reuse the existing PendingIntent.
        int notificationId = new Random().nextInt(1000);
        Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent intent = PendingIntent.getActivity(context.getApplicationContext(), notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(intent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());


        // Confirm received
        try {
            // The sandbox call is wrapped so that its failure still lets the production
            // confirmation run. A production failure propagates to onMessageReceived, after the
            // notification is already shown.
            confirmNotificationReceived(context, Constants.NOTIFICATION_EVENT_SANDBOX_URL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        confirmNotificationReceived(context, Constants.NOTIFICATION_EVENT_PRODUCTION_URL);
    }

    private void confirmNotificationReceived(Context context, String eventApiUrl) throws Exception {
        JSONObject obj = new JSONObject();

        // Reloads persisted device data first, overwriting any in-memory values, so the payload
        // reflects what was saved; empty values then fall back inside the getters.
        G2SdkData.loadCachedData(context);
        obj.put(Constants.CLIENT_ID_PARAM, G2SdkData.clientId);
        obj.put(Constants.ACCOUNT_ID_PARAM, G2SdkData.accountId);
        obj.put(Constants.ACCOUNT_NAME_PARAM, G2SdkData.accountName);
        obj.put(Constants.TIME_PARAM, G2SdkData.notificationTime);
        obj.put(Constants.NOTICE_ID_PARAM, G2SdkData.noticeId);
        obj.put(Constants.SDK_VERSION_PARAM, G2SdkData.sdkVersion);
        obj.put(Constants.DEVICE_TYPE_PARAM, G2SdkData.deviceType);
        obj.put(Constants.MODEL_NAME_PARAM, G2SdkData.getModelName());
        obj.put(Constants.MANUFACTURER_PARAM, G2SdkData.getManufacturer());
        obj.put(Constants.OPERATING_SYSTEM_PARAM, "Android");
        obj.put(Constants.OPERATING_SYSTEM_VERSION_PARAM, G2SdkData.getOperatingSystemVersion());
        obj.put(Constants.GAME_VERSION_PARAM, G2SdkData.getGameVersion());
        obj.put(Constants.ADS_ID_PARAM, G2SdkData.getAdsId());
        obj.put(Constants.DEVICE_TOKEN_PARAM, G2SdkData.getDeviceToken());
        // Each call builds a fresh payload marked "RECEIVED" and posts its JSON text to the given
        // URL through Utils.sendData.
        obj.put(Constants.TYPE_PARAM, "RECEIVED");
        String data = obj.toString();

        Utils.sendData(new URL(eventApiUrl), data);
    }
}
