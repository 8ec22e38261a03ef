/*
 * Builds and posts the app's push notifications. When a usable image URL is given, the image is
 * downloaded and shown in big-picture style; otherwise the message is shown in inbox style. Every
 * notification opens the caller's Intent through a PendingIntent and goes to channel "1". The
 * class also has helpers to play the bundled sound, clear this app's notifications and turn a
 * timestamp string into epoch milliseconds.
 */
package com.valvalio.ui.splash.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.valvalio.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class NotificationUtils {

    private static String TAG = NotificationUtils.class.getSimpleName();

    private Context mContext;
    public static String CHANNEL_ID = "1";
    public static String CHANNEL_NAME = "channelname";
    public static String CHANNEL_DESCRIPTION = "description";
    /**
     * The id is drawn once per instance from 0 to 59999, so a second notification posted through
     * the same instance replaces the first, while separate instances usually get different ids.
     */
    int notificationId = new Random().nextInt(60000);

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }


    public void showNotificationMessage(final String title, final String message, Intent intent) {
        // Passing "img" as the image URL always leads to the small style: it is not empty, but its
        // length of 3 fails the length > 4 test below.
        showNotificationMessage(title, message, intent, "img");
    }

    public void showNotificationMessage(final String title, final String message, Intent intent, String imageUrl) {
        System.out.println("=====>Data" + title + " " + message + " " + imageUrl);
        // Check for empty push message

        if (TextUtils.isEmpty(message))
            return;
        // CLEAR_TOP with SINGLE_TOP makes the system reuse an instance of the target activity that
        // is already in the stack and remove the activities above it, instead of stacking a new
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Every call uses request code 0, so FLAG_CANCEL_CURRENT cancels any earlier matching
        // PendingIntent before this one is created.
        final PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        mContext,
                        0,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);

        Uri notificationUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/notification");
        if (!TextUtils.isEmpty(imageUrl)) {
            // The URL must be longer than four characters and match Patterns.WEB_URL before any
            // download is tried; anything else falls back to the small style.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                // The download runs on the calling thread and blocks it until it completes; a null
                // bitmap, from a failed connection or undecodable data, falls back to the small
                // style.
                Bitmap bitmap = getBitmapFromURL(imageUrl);
                if (bitmap != null) {
                    showBigNotification(bitmap, builder, R.mipmap.notification_icon, title, message, resultPendingIntent, notificationUri);
                } else {
                    showSmallNotification(builder, R.mipmap.notification_icon, title, message, resultPendingIntent, notificationUri);
                }
            } else {
                showSmallNotification(builder, R.mipmap.notification_icon, title, message, resultPendingIntent, notificationUri);
            }

        } else {
            showSmallNotification(builder, R.mipmap.notification_icon, title, message, resultPendingIntent, notificationUri);
        }
    }

    private void showSmallNotification(NotificationCompat.Builder mBuilder, int icon, String title, String message, PendingIntent resultPendingIntent, Uri notificationSound) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // The inbox style holds one line, so the expanded view shows the message as a single line
        // under the title.
        inboxStyle.addLine(message);

        // Channel "1" is the same value as CHANNEL_ID; on Android O and later the notification is
        // only shown if a channel with that id exists.
        Notification notification = new NotificationCompat.Builder(mContext, "1")
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setChannelId("1")
                .setStyle(inboxStyle)
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), icon))
                .setContentText(message)
                .build();

        NotificationManager manager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting under notificationId replaces any notification this instance posted before.
        manager.notify(notificationId, notification);

    }

    private void showBigNotification(Bitmap bitmap, NotificationCompat.Builder mBuilder, int icon, String title, String message, PendingIntent resultPendingIntent, Uri notificationSound) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // The summary line is the message with its HTML markup removed, while setContentText below
        // keeps the raw message.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);

        Notification notification = new NotificationCompat.Builder(mContext, "1")
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setStyle(bigPictureStyle)
                .setChannelId("1")
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), icon))
                .setContentText(message)
                .build();
        NotificationManager manager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        }
    }



    /**
     * Opens a plain HTTP(S) connection and decodes the whole stream as one bitmap; BitmapFactory
     * returns null for data it cannot decode, and an IOException also yields null.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Playing notification sound
    public void playNotificationSound() {
        try {
            // Points at the raw resource named "notification" in this package; if RingtoneManager
            // returns no ringtone, the resulting exception is caught below like any other failure.
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Clears notification tray messages
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes only the notifications this app has posted.
        notificationManager.cancelAll();
    }

    /**
     * Parses in the device's default time zone with a 24-hour pattern and returns 0 when the text
     * does not match the pattern.
     */
    public static long getTimeMilliSec(String timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(timeStamp);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
