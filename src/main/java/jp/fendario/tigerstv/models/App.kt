/*
 * Application subclass that exposes itself through a static instance, tracks the foreground
 * activity and shows a warning when the app returns to the front while the picture-in-picture flag
 * is set. In onCreate it registers itself as a process lifecycle observer and as an activity
 * callback. The resume and pause callbacks keep currentActivity up to date. The process ON_RESUME
 * handler reads currentActivity with isInPictureInPictureMode to decide on the dialog.
 */
package jp.fendario.tigerstv.models

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MainActivity

class App : Application(), LifecycleObserver, Application.ActivityLifecycleCallbacks {
    var currentActivity: Activity? = null
    var isInPictureInPictureMode = false

    init {
        // Assigned in the constructor, so instance can be used as soon as the framework creates
        // the Application, before onCreate runs.
        instance = this
    }

    val packageInfo: PackageInfo get() {
        return packageManager.getPackageInfo(packageName, 0)
    }

    val versionCode: Long get() {
        val info = packageInfo
        return PackageInfoCompat.getLongVersionCode(info)
    }

    fun resetActivities() {
        val intent = Intent(instance, MainActivity::class.java)
        // NEW_TASK is required when starting from the Application context. With it, CLEAR_TASK
        // removes the existing activities, so MainActivity starts in a fresh task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        instance.startActivity(intent)
    }

    override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared on pause, so currentActivity is non-null only between an activity's resume and
        // its pause.
        currentActivity = null
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResume() {
        val activity = currentActivity
        // The dialog needs an activity context, so nothing is shown if no activity is resumed at
        // this moment.
        if (isInPictureInPictureMode && activity != null) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.error_exit_pip_required_title)
                .setMessage(R.string.error_exit_pip_required_message)
                .setPositiveButton(android.R.string.ok) { _, _ -> }
                .create()
                .show()
        }
    }

    companion object {
        lateinit var instance: App
    }
}
