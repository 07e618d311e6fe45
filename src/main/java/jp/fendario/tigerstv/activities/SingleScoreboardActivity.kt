/*
 * Shows one game's scoreboard page in a tabbed pager built from the launching intent's extras,
 * locked to portrait until switchOrientationMode(true) allows rotation and picture-in-picture.
 * Rotating to landscape hides the tabs, toolbar and system bars, and rotating back shows them
 * again. Horizontal flings run the next or prev callbacks that other code sets, and back presses
 * go first to the scoreboard fragment. Leaving the app enters picture-in-picture on tablets or
 * raises the background flag on phones.
 */
package jp.fendario.tigerstv.activities

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.databinding.ActivityFixedTabLayoutBinding
import jp.fendario.tigerstv.fragments.ScoreboardPageFragment
import jp.fendario.tigerstv.helpers.isPhone
import jp.fendario.tigerstv.helpers.isTablet
import jp.fendario.tigerstv.helpers.toSystemUiVisibility
import jp.fendario.tigerstv.helpers.toVisibility
import kotlin.math.abs

class SingleScoreboardActivity : PictureInPictureActivityBase(), IOrientationSwitcher, IBackgrounder {

    /**
     * Turns a horizontal fling into a call of the owning activity's next or prev callback; other
     * gestures are only logged.
     */
    private class MyGestureListener(val activity: AppCompatActivity) : GestureDetector.SimpleOnGestureListener() {
        private val SWIPE_MAX_OFF_PATH = 200
        private val SWIPE_MIN_DISTANCE = 50
        private val SWIPE_THRESHOLD_VELOCITY = 200

        override fun onDown(event: MotionEvent): Boolean {
            Log.d("MyGestureListener", "onDown")
            return true
        }

        override fun onFling(
            event1: MotionEvent?,
            event2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            Log.d("MyGestureListener", "onFling")
            // Without a start event no direction can be measured, so the fling is reported as not
            // handled.
            val x1 = event1?.x ?: return false
            val x2 = event2.x
            // Example: x1 = 100, x2 = 180 and velocityX = 300 give a distance of 80 > 50 and a
            // speed of 300 > 200, so next runs. The same fling over 40 pixels runs neither
            // callback, yet the method still returns true.
            Log.d("onFling", "横の移動距離:" + abs(x1 - x2) + " 横の移動スピード:" + abs(velocityX))

            // 移動距離と、スピードをチェックして適切にしきい値を調整してください
            if (x2 - x1 > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                //左から右へのフリック
                Log.d("onFling", "左から右")
                (activity as? SingleScoreboardActivity)?.let { it.next?.invoke() }
            } else if (x1 - x2 > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                //右から左へのフリック
                Log.d("onFling", "右から左")
                (activity as? SingleScoreboardActivity)?.let { it.prev?.invoke() }
            }
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            Log.d("MyGestureListener", "onSingleTapUp")
            return true
        }
    }

    /**
     * These are set by other code; while null, a fling in that direction does nothing.
     */
    var prev: (() -> Unit)? = null
    var next: (() -> Unit)? = null

    private lateinit var activityBinding: ActivityFixedTabLayoutBinding

    private var acceptPip: Boolean = false

    private lateinit var detector: GestureDetectorCompat
    private var pagerAdapterBuilder: PagerAdapterBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityFixedTabLayoutBinding.inflate(layoutInflater)

        // This is called before the content is set, so the screen starts locked to portrait with
        // picture-in-picture off.
        switchOrientationMode(false)
        setContentView(activityBinding.root)
        setSupportActionBar(activityBinding.toolbar)
        // The pager saves no state and takes no swipes, so after recreation its page comes again
        // from the intent.
        activityBinding.tabLayout.pager.isSaveEnabled = false
        activityBinding.tabLayout.pager.isUserInputEnabled = false
        // An adapter is made only when a title extra is present. The builder is kept through also
        // before build so the tab mediator can look up page titles. Absent extras reach the
        // fragment as year 0, autoplay true, and is_western and npaw_is_live false.
        activityBinding.tabLayout.pager.adapter =
            intent.getStringExtra("title")?.let { title: String ->
                (PagerAdapterBuilder(this)
                    .page(title, ScoreboardPageFragment::class)
                    .onArguments {
                        putInt("year", intent.getIntExtra("year", 0))
                        putString("title", intent.getStringExtra("title"))
                        putString("gameid", intent.getStringExtra("gameid"))
                        putBoolean("is_western", intent.getBooleanExtra("is_western", false))
                        putString("western_playlist", intent.getStringExtra("western_playlist"))
                        putBoolean("autoplay", intent.getBooleanExtra("autoplay", true))
                        putString("playlist", intent.getStringExtra("playlist"))
                        putString("live_low_url", intent.getStringExtra("live_low_url"))
                        putString("npaw_title", intent.getStringExtra("npaw_title"))
                        putBoolean("npaw_is_live", intent.getBooleanExtra("npaw_is_live", false))
                    }).also { pagerAdapterBuilder = it }
                    .build()
            }

        TabLayoutMediator(activityBinding.tabLayout.tabs, activityBinding.tabLayout.pager) { tab: TabLayout.Tab, position: Int ->
            tab.text = pagerAdapterBuilder?.getPageTitle(position)
        }.attach()
        activityBinding.tabLayout.tabs.visibility =
            (activityBinding.tabLayout.pager.adapter?.itemCount != 0).toVisibility()

        detector = GestureDetectorCompat(this, MyGestureListener(this))
    }

    /**
     * Only touches that no view consumed reach this method. The detector's result is ignored, and
     * default handling still runs.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun switchOrientationMode(acceptLandscape: Boolean) {
        // UNSPECIFIED lets the system choose the orientation, and picture-in-picture is allowed
        // exactly when landscape is.
        requestedOrientation = if (acceptLandscape)
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        else
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        isPictureInPictureModeEnabled = acceptLandscape
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape is treated as fullscreen and any other orientation as normal.
        updateViewMode(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onBackPressed() {
        // The cast mini controller fragment is skipped so the page fragment gets the back press.
        // Default back handling runs only when that fragment returns false.
        val fragment = supportFragmentManager.fragments.firstOrNull { f -> f !is MiniControllerFragment }
        if (fragment is ScoreboardPageFragment) {
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        }
    }

    private fun updateViewMode(fullscreen: Boolean) {
        activityBinding.tabLayout.tabs.visibility = (!fullscreen).toVisibility()
        activityBinding.toolbar.visibility = (!fullscreen).toVisibility()

        // From API 30 the bars are hidden or shown through WindowInsetsController; older versions
        // set flags on the decor view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            if (fullscreen) {
                window.decorView.windowInsetsController?.hide(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                )
            } else {
                window.decorView.windowInsetsController?.show(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                )
            }
        } else {
            window.decorView.systemUiVisibility = (!fullscreen).toSystemUiVisibility()
        }
    }

    override fun onStart() {
        super.onStart()
        // A new start clears any background flag left from the last time the user left.
        backgroundmode = false
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (isTablet()) {
            enterPictureInPictureModeChecked()
        } else if (isPhone()) {
            // In this branch isTablet() has just returned false, so the flag becomes true. Devices
            // that are neither tablet nor phone change nothing.
            backgroundmode = !isTablet()
        }
    }

    private var backgroundmode: Boolean = false
    override fun backgroundEnabled(): Boolean {
        return backgroundmode
    }
}
