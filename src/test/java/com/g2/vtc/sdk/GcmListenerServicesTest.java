/*
 * Drives GcmListenerServices under Robolectric by starting it with a push intent whose "message"
 * extra holds JSON. It then checks the notification the service posts, the launch fields it leaves
 * in G2SdkData and the receipts it POSTs to a local HttpServer. The server, the received list and
 * the G2SdkData fields are static and outlive a single test, so reset clears them before each one.
 */
package com.g2.vtc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmListenerServicesTest {

    /**
     * Each ' is turned into " before use, which gives valid JSON; its values come back in the
     * G2SdkData asserts and in the expected receipt body.
     */
    private static final String NOTICE = "{'title':'t','message':'m','accountName':'hero','accountId':'42','time':'1700','noticeId':'n7','clientId':'c9'}";
    /**
     * Filled on the server's handler thread and read on the test thread, and Vector's methods are
     * synchronized.
     */
    private static final List<String> received = new Vector<>();
    private static HttpServer server;

    private final Context context = RuntimeEnvironment.getApplication();

    // The event endpoint records each POST as "path body" and fails the sandbox, as when it is down; any other request gets the picture.
    @BeforeClass
    public static void startServer() throws Exception {
        // Resolved against the working directory, so the tests must run from the module root; the
        // 24-pixel width asserted for the downloaded picture is this file's width.
        byte[] answer = Files.readAllBytes(Paths.get("src/main/res/drawable/notification_icon.png"));
        // The fixed port must match the picture URL below and the address the SDK posts receipts
        // to; if the port is taken, create throws and every test in the class fails.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8182), 0);
        server.createContext("/", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                received.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            }
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/sandbox") ? 500 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void reset() {
        received.clear();
        G2SdkData.isStartFromNotification = false;
    }

    private void push(String message) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234").putExtra("message", message);
        // startCommand runs the service on the test thread, and the handler records a POST before
        // it answers, so when push returns the notification is posted and every receipt is already
        // in received.
        Robolectric.buildService(GcmListenerServices.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void textPushShowsBigTextNotificationThatOpensTheGame() {
        push("{\"title\":\"Sale\",\"message\":\"Half price\"}");

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        Bundle extras = notification.extras;
        assertEquals("Sale", extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Half price", extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // EXTRA_TEMPLATE holds the style's class name; a push without "url" gets the big-text
        // style.
        assertEquals(Notification.BigTextStyle.class.getName(), extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Half price", extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        int iconId = context.getResources().getIdentifier("notification_icon", "drawable", context.getPackageName());
        assertEquals(iconId, notification.getSmallIcon().getResId());
        assertEquals("com.unity3d.player.UnityPlayerActivity", shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void picturePushShowsDownloadedPictureUnderItsTitle() {
        push("{\"title\":\"Sale\",\"message\":\"m\",\"url\":\"http://127.0.0.1:8182/picture.png\",\"titleBigPicture\":\"New hero\"}");

        Bundle extras = notifications().get(0).extras;
        assertEquals(Notification.BigPictureStyle.class.getName(), extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("New hero", extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertEquals(24, extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class).getWidth());
    }

    @Test
    public void pushLeavesLaunchDataForTheGame() {
        push(NOTICE.replace('\'', '"'));

        assertTrue(G2SdkData.isStartFromNotification);
        assertEquals("hero", G2SdkData.accountName);
        assertEquals("42", G2SdkData.accountId);
        assertEquals("1700", G2SdkData.notificationTime);
        assertEquals("n7", G2SdkData.noticeId);
        assertEquals("c9", G2SdkData.clientId);
    }

    @Test
    public void receiptCarriesNoticeAndCachedDataToBothEventUrls() {
        G2SdkData.cacheData(context, "Pixel", "Google", "15", "3.1");
        G2SdkData.cacheAdsId(context, "ads");
        G2SdkData.cacheDeviceToken(context, "tok");

        push(NOTICE.replace('\'', '"'));

        // Compared as a raw string, so the SDK must emit exactly these keys in this order;
        // sdkVersion, deviceType and type come from the SDK, not from the push.
        String body = ("{'clientId':'c9','accountId':'42','accountName':'hero','time':'1700','noticeId':'n7','sdkVersion':'2.0.9','deviceType':4,"
                + "'modelName':'Pixel','manufacture':'Google','operatingSystem':'Android','operatingSystemVersion':'15','gameVersion':'3.1',"
                + "'adsId':'ads','deviceToken':'tok','type':'RECEIVED'}").replace('\'', '"');
        // The sandbox POST comes first and gets a 500, which makes Utils.sendData throw; the
        // production entry after it shows that the second receipt is still sent after that
        // failure.
        assertEquals(List.of("/sandbox " + body, "/production " + body), received);
    }

    @Test
    public void receiptWithNothingCachedFallsBackToDeviceValues() throws Exception {
        push("{\"title\":\"t\",\"message\":\"m\"}");

        JSONObject body = new JSONObject(received.get(0).split(" ", 2)[1]);
        assertEquals(Build.MODEL, body.getString("modelName"));
        assertEquals(Build.MANUFACTURER, body.getString("manufacture"));
        assertEquals(Build.VERSION.RELEASE, body.getString("operatingSystemVersion"));
        assertEquals("1.0", body.getString("gameVersion"));
    }

    @Test
    public void badPushShowsAndConfirmsNothing() {
        // The four cases are a null extra, an empty string, the JSON literal null and non-JSON
        // text; push would rethrow an exception from the service, so each must also be dropped
        // without one.
        for (String message : new String[]{null, "", "null", "not json"}) {
            push(message);
        }

        assertTrue(notifications().isEmpty());
        assertTrue(received.isEmpty());
        assertFalse(G2SdkData.isStartFromNotification);
    }
}
