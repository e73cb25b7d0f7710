/*
 * Lets a developer try any push payload by hand without a device: optional -DgameVersion, -DadsId
 * and -DdeviceToken properties are cached into G2SdkData first. The message then goes through the
 * same intent path the tests use, and each resulting notification and the G2SdkData launch fields
 * are printed. Nothing is asserted, so the run fails only if something throws.
 */
package com.g2.vtc.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Delivers -Dmessage as a push under Robolectric, the SDK's host here, and prints what it left. Run with -Dtest=PushExample.
@RunWith(RobolectricTestRunner.class)
public class PushExample {

    @Test
    public void deliverPush() {
        Context context = RuntimeEnvironment.getApplication();
        // Only gameVersion triggers cacheData, which then stores the current Build values with it;
        // without it, receipts fall back to device values and a gameVersion of "1.0", as the tests
        // show.
        if (System.getProperty("gameVersion") != null) {
            G2SdkData.cacheData(context, Build.MODEL, Build.MANUFACTURER, Build.VERSION.RELEASE, System.getProperty("gameVersion"));
        }
        if (System.getProperty("adsId") != null) {
            G2SdkData.cacheAdsId(context, System.getProperty("adsId"));
        }
        if (System.getProperty("deviceToken") != null) {
            G2SdkData.cacheDeviceToken(context, System.getProperty("deviceToken"));
        }

        // A missing -Dmessage puts a null extra, which the service drops, so then only the
        // G2SdkData line is printed, with isStartFromNotification false.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234").putExtra("message", System.getProperty("message"));
        Robolectric.buildService(GcmListenerServices.class, intent).create().startCommand(0, 1);

        for (Notification notification : shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications()) {
            Bundle extras = notification.extras;
            Bitmap picture = extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class);
            System.out.println("Notification: title=" + extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ", text=" + extras.getCharSequence(Notification.EXTRA_TEXT)
                    + ", big title=" + extras.getCharSequence(Notification.EXTRA_TITLE_BIG)
                    + ", picture=" + (picture == null ? "none" : picture.getWidth() + "x" + picture.getHeight())
                    + ", opens=" + shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        System.out.println("G2SdkData: isStartFromNotification=" + G2SdkData.isStartFromNotification
                + ", accountName=" + G2SdkData.accountName + ", accountId=" + G2SdkData.accountId
                + ", time=" + G2SdkData.notificationTime + ", noticeId=" + G2SdkData.noticeId + ", clientId=" + G2SdkData.clientId);
    }
}
