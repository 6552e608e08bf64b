/*
 * Turns incoming push messages that carry a notification title or body into a system notification
 * that opens NotificationActivity, and stores refreshed push tokens in the app settings.
 * onMessageReceived filters the messages and passes the title, body and data payload to
 * showNotification. showNotification builds the launch intent, the notification and its channel,
 * then posts the notification.
 */
package com.lorrerel.core.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lorrerel.NotificationActivity
import com.lorrerel.core.errorlog.ErrorLogger
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.profinanceapi.utils.NextIdFacade
import com.lorrerel.utils.extension.ContextUtilsKt
import com.lorrerel.utils.extension.ListUtilsKt
import com.lorrerel.velocity.R

class FirebaseService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        ErrorLogger.INSTANCE.d(TAG, "From: " + remoteMessage.from)
        val title = remoteMessage.notification?.title ?: ""
        val text = remoteMessage.notification?.body ?: ""
        val data = remoteMessage.data

        // Data-only messages, and messages whose title and body are both empty, post nothing.
        if (title.isNotEmpty() || text.isNotEmpty()) {
            showNotification(title, text, data)
        }
    }

    private fun showNotification(title: String, text: String, data: Map<String, String?>) {
        val context = this@FirebaseService
        val intent = Intent(applicationContext, NotificationActivity::class.java).apply {
            action = "com.lorrerel.ACTION_NOTIFICATION"
            // The whole data payload travels as intent extras, so NotificationActivity receives
            // every key the message carried.
            putExtras(ListUtilsKt.toBundle(data))
        }

        // This value is both the PendingIntent request code and the notification id.
        // PendingIntents that differ only in their extras count as the same intent, so with
        // FLAG_UPDATE_CURRENT an equal code would overwrite the extras of an earlier notification.
        val requestCode = NextIdFacade.nextId()
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val mBuilder = NotificationCompat.Builder(context, "default")
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(text))
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_status_bar)
            .setColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_primary, android.util.TypedValue(), true))
            .setSound(defaultSoundUri)
            .setContentIntent(
                PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // On Android 8.0 and later, a notification is dropped if its channel does not exist.
        // Creating the "default" channel again on each message does not add a second channel with
        // that id.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                "default",
                getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )

        notificationManager.notify(requestCode, mBuilder.build())
    }

    override fun onNewToken(token: String) {
        ErrorLogger.INSTANCE.d(TAG, "Refreshed token")
        AppSettings.INSTANCE.setPushToken(token)
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
