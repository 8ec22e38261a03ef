/*
 * Handles Firebase Cloud Messaging callbacks. A new registration token is stored through
 * LocalConstant. Each message has its data payload's body, title and notification_type copied into
 * fields, then the channel is registered on Android O and later. The data-payload path and the
 * notification-payload path each build a PendingIntent that opens HomeActivity, and each posts
 * through showSmallNotification only when notification_type is "chat_notification". Both posts use
 * the same notificationId, so when a chat message carries both payloads, the notification-payload
 * version, posted second, replaces the first.
 */
package com.valvalio.ui.splash.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valvalio.R
import com.valvalio.util.LocalConstant

import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {
    internal var msg: String? = null
    internal var notification_type: String? = null
    internal var title: String? = null
    internal var user_id: String? = null
    /**
     * Chosen once per service instance from 0..59999 and reused for every notify call, so each new
     * notification replaces the one this instance is showing.
     */
    internal var notificationId = Random().nextInt(60000)
    internal var accessToken = ""

    /**
     * Called when Firebase issues or rotates the token; the token goes to LocalConstant, and the
     * log line does not include it.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val localConstant = LocalConstant.getInstance(applicationContext)
        localConstant.token = token

        Log.e("Toaken", "New token received")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.e("Msg", remoteMessage.toString())

        val data = remoteMessage.data
        msg = data["body"]
        title = data["title"]
        // Kept in a field because the notification-payload branch below switches on this value,
        // not on anything of its own.
        notification_type = data["notification_type"]

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannel()
        }

        /*Check if message contains a data payload.*/
        if (remoteMessage.data.isNotEmpty()) {
            val data = remoteMessage.data
            val body = data["body"]
            val notificationType = data["notification_type"]
            val title = data["title"]

            // Tapping the notification opens HomeActivity. The type extra is notificationType,
            // which is null when the data payload has no such key.
            val resultIntent = Intent(applicationContext, HomeActivity::class.java)
            resultIntent.putExtra("type", notificationType)
            resultIntent.putExtra("body", "body")
            resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // Request code 0 and a fixed target make every message share one PendingIntent, and
            // FLAG_CANCEL_CURRENT drops the older one so HomeActivity gets the newest extras.
            val resultPendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

            when (notificationType) {


                "chat_notification" -> if (title != null) {
                    // Reached only for a chat message that has a title; body!! throws a
                    // NullPointerException if the data payload has no body key.
                    showSmallNotification(
                            R.drawable.innomart_rounded_app_icon,
                            title,
                            body!!,
                            resultPendingIntent
                    )
                }
            }
        }

        /*Check if message contains a notification payload.*/
        if (remoteMessage.notification != null) {
            val title = remoteMessage.notification!!.title
            val body = remoteMessage.notification!!.body
            val resultIntent = Intent(applicationContext, HomeActivity::class.java)
            resultIntent.putExtra("type", "noti")
            resultIntent.putExtra("body", "body")
            resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val resultPendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

            // Matches on the data payload's notification_type, read above. Title and body must
            // both be present or the !! throws.
            when (notification_type) {



                "chat_notification" -> showSmallNotification(
                        R.drawable.ic_launcher_background,
                        title!!,
                        body!!,
                        resultPendingIntent
                )
            }
        }
    }

    /**
     * Posts one notification. The expanded BigTextStyle view shows the title over the message with
     * HTML stripped, while the collapsed line shows the raw message, so "<b>Hi</b>" reads "Hi"
     * expanded and keeps its tags collapsed.
     */
    private fun showSmallNotification(
            icon: Int,
            title: String,
            message: String,
            resultPendingIntent: PendingIntent
    ) {
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.setBigContentTitle(title)
        // The flagged Html.fromHtml overload arrived in API 24, so earlier releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            bigTextStyle.setSummaryText(
                    Html.fromHtml(
                            message,
                            Html.FROM_HTML_MODE_LEGACY
                    ).toString()
            )
        } else {
            bigTextStyle.setSummaryText(Html.fromHtml(message).toString())
        }
        // The builder and setChannelId both use "1", so on O and later a channel with that id must
        // exist. decodeResource returns null for a resource it cannot decode as a bitmap, and then
        // no large icon is shown.
        val builder = NotificationCompat.Builder(applicationContext, "1")
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setChannelId("1")
                .setStyle(bigTextStyle)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, icon))
                .setContentText(message)
        val notification = builder.build()
        val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
    }

    /**
     * Registers a high-importance channel named from R.string resources, with red lights and
     * vibration. Registering the same id again keeps any settings the user has changed.
     */
    fun setupChannel() {

        val notificationManager: NotificationManager?

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        /*  Create a new notification channel object.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val bubbleChannel =
                    NotificationChannel(
                            resources.getString(R.string.channel_id),
                            resources.getString(R.string.channel_name),
                            NotificationManager.IMPORTANCE_HIGH
                    )

            // Add a description for the channel
            bubbleChannel.description = resources.getString(R.string.channel_des)
            bubbleChannel.enableLights(true)
            bubbleChannel.lightColor = Color.RED
            bubbleChannel.enableVibration(true)
            // The values are alternating off and on times in milliseconds, starting with a 100 ms
            // delay, for 2800 ms per run.
            bubbleChannel.vibrationPattern = longArrayOf(
                    100, 200, 300, 400, 500, 400, 300, 200, 400
            )
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(bubbleChannel)
            } else {
                Log.e("MMMM", "Null manager")
            }
        }
    }
}
