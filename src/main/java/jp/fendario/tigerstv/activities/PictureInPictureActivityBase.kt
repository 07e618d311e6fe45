/*
 * Base for activities that can shrink into picture-in-picture. A subclass sets
 * isPictureInPictureModeEnabled and calls enterPictureInPictureModeChecked, and every mode change
 * is copied into the shared App.instance flag.
 */
package jp.fendario.tigerstv.activities

import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.util.Rational
import androidx.appcompat.app.AppCompatActivity
import jp.fendario.tigerstv.models.App

abstract class PictureInPictureActivityBase : AppCompatActivity() {

    var isPictureInPictureModeEnabled = false

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        App.instance.isInPictureInPictureMode = isInPictureInPictureMode
    }

    /**
     * Returns false without trying when the mode is disabled. Otherwise it returns the platform's
     * answer to a 16:9 request.
     */
    fun enterPictureInPictureModeChecked(): Boolean {
        return if (isPictureInPictureModeEnabled) {
            enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                    .setAspectRatio(Rational(16, 9))
                    .build()
            )
        } else {
            false
        }
    }
}
