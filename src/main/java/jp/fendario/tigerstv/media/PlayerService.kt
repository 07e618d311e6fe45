/*
 * A started, unbound service that keeps playback in the foreground with a "playing" notification.
 * Each start command rebuilds the channel and the notification and uses the intent's REQUEST_CODE
 * extra for the tap intent. It then calls startForeground with id 1, so repeated starts replace
 * the same notification.
 */
package jp.fendario.tigerstv.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log

import jp.fendario.tigerstv.R

class PlayerService : Service() {

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Binding gives no binder, so the service is driven only by start commands.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("debug","onStartCommand()")

        // This throws when started with a null intent; a missing extra gives request code 0.
        val requestCode = intent!!.getIntExtra("REQUEST_CODE", 0)
        val context = applicationContext
        val appName = context.getString(R.string.app_name)
        // A tap brings the app's task back, as its launcher icon does. FLAG_UPDATE_CURRENT replaces
        // the extras of an existing PendingIntent with this request code.
        val pendingIntent = PendingIntent.getActivity(context, requestCode, packageManager.getLaunchIntentForPackage(packageName), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channel = NotificationChannel("default", appName, NotificationManager.IMPORTANCE_DEFAULT)
        // Creating a channel whose id already exists updates it instead of adding a second one, so
        // this can repeat on every start.
        manager.createNotificationChannel(channel)
        val notificationBuilder = Notification.Builder(context, "default")
            .setContentTitle(appName)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentText("再生中...")
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setWhen(System.currentTimeMillis())
        startForeground(1, notificationBuilder.build())
        // If the process is killed, the system does not recreate the service.
        return Service.START_NOT_STICKY
    }

}
