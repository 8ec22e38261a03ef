/*
 * Turns an incoming broadcast into a visible notification and an in-app broadcast. onReceive sets
 * up the NotificationManager (creating a high-importance channel on Android O and later), reads
 * "title" and "body" from the intent extras and hands them to onCreate. onCreate builds a
 * PendingIntent that opens SplashScreenActivity with type "noti", rebroadcasts title and body
 * under the "chatAstro" action to this app's own package, then calls showSmallNotification.
 * showSmallNotification posts a big-text notification under this object's notificationId.
 */
package com.valvalio.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.valvalio.R;
import com.valvalio.ui.splash.activity.SplashScreenActivity;

import java.util.Random;

public class NotificationReceiver extends WakefulBroadcastReceiver {
    public static final String CHANNEL_DESC = "This is a channel for Simplified Coding Notifications";
    public static final String CHANNEL_NAME = "SimplifiedCodingChannel";
    public static final String CHANNNEL_ID = "SimplifiedCodingChannel";
    public static final String KEY_INTENT_HELP = "keyintenthelp";
    public static final String KEY_INTENT_MORE = "keyintentmore";
    public static final int NOTIFICATION_ID = 200;
    public static final String NOTIFICATION_REPLY = "NotificationReply";
    public static final int REQUEST_CODE_HELP = 101;
    public static final int REQUEST_CODE_MORE = 100;
    NotificationManager mNotificationManager;
    /**
     * Picked once when the receiver object is built, in the range 0 to 59999.
     * NotificationManager.notify replaces any notification with the same id, so differing ids let
     * several notifications stay visible at once.
     */
    public int notificationId = new Random().nextInt(60000);

    @Override
    public void onReceive(Context context, Intent intent) {
        RemoteInput.getResultsFromIntent(intent);
        // Notification channels exist only from API 26; below that the manager is fetched with no
        // channel setup. Creating a channel whose id already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(CHANNEL_DESC);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            this.mNotificationManager.createNotificationChannel(notificationChannel);
        } else {
            this.mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // With no extras nothing is shown. If extras exist but a key is missing, String.valueOf
        // turns the null into the text "null", which then appears as the title or body.
        if (intent.getExtras() != null) {
            onCreate(context, String.valueOf(intent.getExtras().get("title")), String.valueOf(intent.getExtras().get("body")));
        }
    }

    public void onCreate(Context context, String title, String body) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.putExtra("type", "noti");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent
        // before a new one is made, so the one attached here carries the current extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("chatAstro");
        // setPackage limits delivery to receivers inside this app.
        broadcastIntent.setPackage(context.getPackageName());
        broadcastIntent.putExtra("title", title);
        broadcastIntent.putExtra("body", body);
        context.sendBroadcast(broadcastIntent);
        showSmallNotification(context, R.drawable.innomart_rounded_app_icon, title, body, pendingIntent);
    }

    private void showSmallNotification(Context context, int largeIconRes, String title, String body, PendingIntent pendingIntent) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        // The summary line gets the body with its HTML tags stripped. From API 24 fromHtml takes a
        // mode flag; before that only the one-argument form exists. The collapsed content text
        // still uses the raw body.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            bigTextStyle.setSummaryText(Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString());
        } else {
            bigTextStyle.setSummaryText(Html.fromHtml(body).toString());
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(this.notificationId, new NotificationCompat.Builder(context, "1").setAutoCancel(true).setContentTitle(title).setContentIntent(pendingIntent).setChannelId("1").setSound(null).setStyle(bigTextStyle).setSmallIcon(R.drawable.notification_icon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes)).setContentText(body).setDefaults(8).build());
    }
}
