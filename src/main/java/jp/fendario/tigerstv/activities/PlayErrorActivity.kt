/*
 * Shows the Google Play services error dialog for the intent's code and closes afterwards, opening
 * MainActivity first when the resolution was cancelled.
 */
package jp.fendario.tigerstv.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.GoogleApiAvailability

class PlayErrorActivity : AppCompatActivity() {

    private val RequestCode = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = intent.getIntExtra("code", 0)
        // Code 0 means there is nothing to show, so the activity closes at once.
        if (code == 0) {
            finish()
            return
        }
        val dialog = GoogleApiAvailability.getInstance()
        // Cancelling the dialog closes the activity. A resolution started from it reports back to
        // onActivityResult under RequestCode.
        val shown = dialog.showErrorDialogFragment(this, code, RequestCode) {
            finish()
        }
        // A code with no error dialog shows nothing, so the activity closes at once.
        if (!shown) finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored.
        if (requestCode != RequestCode) {
            return
        }
        // A cancelled resolution sends the user to MainActivity. Any other result just closes.
        if (resultCode == RESULT_CANCELED) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            finish()
        }
    }
}
