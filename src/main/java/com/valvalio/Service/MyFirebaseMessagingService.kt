/*
 * Handles Firebase Cloud Messaging callbacks. onNewToken saves each new registration token through
 * LocalConstant. onMessageReceived copies the data payload's body and title into fields, registers
 * the notification channel on Android O and later, and builds a PendingIntent that opens
 * SplashScreenActivity for each payload that is present. showSmallNotification turns an icon, a
 * title, a message and a PendingIntent into a posted notification, always under the instance's
 * single notificationId.
 */
package com.valvalio.Service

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
import com.valvalio.ui.splash.activity.SplashScreenActivity
import com.valvalio.util.LocalConstant

import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {
    internal var msg: String? = null
    internal var notification_type: String? = null
    internal var title: String? = null
    internal var user_id: String? = null
    /**
     * Picked once per service instance in the range 0..59999. NotificationManager.notify with an
     * id already on screen replaces that notification, so posts from one instance update a single
     * entry rather than stacking.
     */
    internal var notificationId = Random().nextInt(60000)
    internal var accessToken = ""

    /**
     * Firebase calls this when the registration token is issued or rotated. The token is stored on
     * the instance returned by LocalConstant.getInstance, and the log line carries only fixed
     * text, not the token.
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

        // Runs before any intent or notification is built, so the channel exists first on O and
        // later. Registering an existing channel id again leaves in place any settings the user
        // has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannel()
        }

        /*Check if message contains a data payload.*/
        if (remoteMessage.data.isNotEmpty()) {
            val data = remoteMessage.data
            val body = data["body"]
            val notificationType = data["notification_type"]
            val title = data["title"]

            val resultIntent = Intent(applicationContext, SplashScreenActivity::class.java)
            resultIntent.putExtra("type", notificationType)
            resultIntent.putExtra("body", "body")
            // CLEAR_TOP with SINGLE_TOP means a tap reuses a SplashScreenActivity already at the
            // top of the task, delivering the intent to its onNewIntent instead of starting
            // another copy.
            resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // PendingIntents are matched by target and request code, not by extras, so every
            // message shares this slot. FLAG_CANCEL_CURRENT cancels the earlier one, so only the
            // newest message's extras are delivered.
            val resultPendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

            when (notificationType) {
                // Chat messages raise no notification from this service
                "chat_notification" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                }
            }
        }

        /*Check if message contains a notification payload.*/
        if (remoteMessage.notification != null) {
            val title = remoteMessage.notification!!.title
            val body = remoteMessage.notification!!.body
            val resultIntent = Intent(applicationContext, SplashScreenActivity::class.java)
            resultIntent.putExtra("type", "noti")
            resultIntent.putExtra("body", "body")
            resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val resultPendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

            when (notification_type) {
                "chat_notification" -> {
                }
            }
        }
    }

    /**
     * The expanded BigTextStyle view shows the title and the message with its HTML markup
     * stripped, while the collapsed content text is the raw message. For example, "<b>Hi</b>"
     * expands to "Hi" but collapses to "<b>Hi</b>".
     */
    private fun showSmallNotification(
        icon: Int,
        title: String,
        message: String,
        resultPendingIntent: PendingIntent
    ) {
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.setBigContentTitle(title)
        // The two-argument Html.fromHtml overload exists only from API 24 (N), so older devices
        // use the one-argument form.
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
        // The channel id is the literal "1"; on O and later the system shows the notification only
        // in a channel registered under that id.
        val builder = NotificationCompat.Builder(applicationContext, "1")
            .setAutoCancel(true)
            .setContentTitle(title)
            .setContentIntent(resultPendingIntent)
            .setChannelId("1")
            .setStyle(bigTextStyle)
            .setSmallIcon(R.drawable.notification_icon)
            .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, icon))
            .setContentText(message)
        val notification = builder.build()
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
    }

    /**
     * NotificationChannel does not exist below O, so on older devices nothing is registered here.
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
            // The entries alternate off and on durations in milliseconds, starting with a 100 ms
            // delay, and the nine entries add up to 2800 ms per run.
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
