/*
 * Shows each incoming Firebase message as a local notification. onMessageReceived passes the
 * sender and the notification title and body to sendNotification. sendNotification makes sure the
 * updates channel exists, then posts a notification that opens MainActivity when tapped.
 */
package jp.fendario.tigerstv.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MainActivity

class MessagingService : FirebaseMessagingService() {

  private val channelId: String = "updates"

  override fun onNewToken(token: String) {
  }

  override fun onMessageReceived(message: RemoteMessage) {
    // Any missing sender, title or body is passed on as an empty string.
    sendNotification(
      message.from ?: "",
      message.notification?.title ?: "",
      message.notification?.body ?: ""
    )
  }

  private fun sendNotification(
    tag: String,
    title: String,
    body: String
  ) {
    // This must run before notify, because on Android 8 and later a notification posted to a
    // channel that does not exist is not shown; creating an existing channel again keeps the
    // user's settings for it.
    initChannel()
    val intent = Intent(this, MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later, and FLAG_ONE_SHOT
    // lets this intent fire only once.
    val pendingIntent = PendingIntent.getActivity(
      this, 0, intent,
      PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
    )
    val builder = NotificationCompat.Builder(this, channelId)
      .setSmallIcon(R.drawable.icon_notification)
      .setContentTitle(title)
      .setContentText(body)
      .setSubText(getString(R.string.channel_name))
      .setAutoCancel(true)
      .setContentIntent(pendingIntent)
    val notificationManager =
      getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    // Because the id is fixed, each new message replaces the notification already shown.
    val id = 0
    notificationManager.notify(id, builder.build())
  }

  private fun initChannel() {
    val channel = NotificationChannel(
      channelId,
      getString(R.string.channel_name),
      NotificationManager.IMPORTANCE_DEFAULT
    )
    channel.description = getString(R.string.channel_description)
    channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    channel.setShowBadge(true)
    val notificationManager = getSystemService(
      NotificationManager::class.java
    )
    notificationManager.createNotificationChannel(channel)
  }
}
