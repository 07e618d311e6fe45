/*
 * Plays a video URL inside a WebView by building a small HTML page around a video element, with no
 * address bar or browser chrome. The uri intent extra becomes the video source. The page defines
 * global play() and pause() functions, and the activity calls them from onResume and onPause
 * through evaluateJavascript. When a configuration change arrives, landscape hides the toolbar and
 * system bars, and portrait shows them again.
 */
package jp.fendario.tigerstv.activities

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets

import androidx.appcompat.app.AppCompatActivity

import jp.fendario.tigerstv.databinding.ActivityWebVideoPlayerBinding
import jp.fendario.tigerstv.helpers.toSystemUiVisibility
import jp.fendario.tigerstv.helpers.toVisibility

class WebVideoPlayerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebVideoPlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        
        // The !! throws if the activity was started without a "uri" extra.
        val uri = intent.getStringExtra("uri")!!
        // The uri is inserted unescaped into the src attribute. The loadstart listener starts
        // playback once loading begins, so it does not rely on the autoplay attribute alone.
        val data = """<!doctype html><html><head><style>*{margin:0;padding:0;}html,body{overflow:hidden;height:100vh;}</style></head><body><video controls autoplay controlslist='nodownload' width='100%' oncontextmenu='return false' id='v'><source src='$uri' type='video/mp4'></video><script>var v = document.getElementById('v');v.addEventListener('loadstart',function(){this.play();},false);function play(){v.play();}function pause(){v.pause();}</script></body></html>"""
        
        // Without this, the WebView would block play() calls that no user tap triggered, including
        // the ones made by the lifecycle methods.
        binding.webview.settings.mediaPlaybackRequiresUserGesture = false
        // This must be on for the page script and for the evaluateJavascript calls.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.loadData(data, "text/html", "utf8")
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the page may still be loading, and then playback starts from the
        // page's own loadstart handler.
        play()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateViewMode(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    private fun updateViewMode(isFullscreen: Boolean) {
        binding.toolbar.visibility = (!isFullscreen).toVisibility()

        // API 30 and above use WindowInsetsController; older releases fall back to the deprecated
        // systemUiVisibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (isFullscreen) {
                window.decorView.windowInsetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars() )
            } else {
                window.decorView.windowInsetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars() )
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (!isFullscreen).toSystemUiVisibility()
        }
    }

    private fun play() {
        // The result callback is empty, so any script error is ignored.
        binding.webview.evaluateJavascript("play()") { }
    }

    private fun pause() {
        binding.webview.evaluateJavascript("pause()") { }
    }
}
