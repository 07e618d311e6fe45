/*
 * Hosts a VideoPlayer and forwards its game and media settings and the fragment lifecycle to it.
 * Settings can be assigned before the view exists: each setter stores the value, and onViewCreated
 * copies all stored values into the player it creates. Lifecycle callbacks consult the host
 * activity, when it is an IBackgrounder, to decide whether playback keeps running while the
 * fragment is stopped. play and stop are thin wrappers that do nothing until the player exists.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.fendario.tigerstv.activities.IBackgrounder
import jp.fendario.tigerstv.databinding.FragmentVideoPlayerBinding
import jp.fendario.tigerstv.viewmodels.ExcitingViewModel
import jp.fendario.tigerstv.widgets.VideoPlayer

class VideoPlayerFragment : Fragment() {

    private var viewBinding: FragmentVideoPlayerBinding? = null
    /**
     * Read from the activity on each access, so it is null once the fragment is detached and the
     * flag calls below become no-ops.
     */
    private val window: Window? get() = activity?.window
    private var player: VideoPlayer? = null

    /**
     * Each setter below stores its value and also pushes it to the player when one exists, so
     * assigning a value before or after onViewCreated reaches the player.
     */
    var hasEnthusiasmMeter: Boolean = false
        set(value) {
            field = value
            player?.hasEnthusiasmMeter = value
        }
    var hasScoreboard: Boolean = false
        set(value) {
            field = value
            player?.hasScoreboard = value
        }

    var gamedate: String = ""
        set(value) {
            field = value
            player?.gamedate = value
        }
    var gameid = ""
        set(value) {
            field = value
            player?.gameid = value
        }
    var tagid: String = ""
        set(value) {
            field = value
            player?.tagid = value
        }

    var mediaTitle: String = ""
        set(value) {
            field = value
            player?.mediaTitle = value
        }
    var mediaSubtitle: String = ""
        set(value) {
            field = value
            player?.mediaSubtitle = value
        }
    var mediaThumbnail: String = ""
        set(value) {
            field = value
            player?.mediaThumbnail = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentVideoPlayerBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.let { b ->
            player = VideoPlayer(b).also { p ->
                p.ofViewModel = { ViewModelProvider(
                    requireActivity(),
                    ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
                ).get(ExcitingViewModel::class.java) }
                p.keepScreenOn = {
                    if (it) {
                        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else {
                        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
                // Copies every value set before the player existed.
                p.hasEnthusiasmMeter = hasEnthusiasmMeter
                p.hasScoreboard = hasScoreboard
                p.gamedate = gamedate
                p.gameid = gameid
                p.tagid = tagid
                p.mediaTitle = mediaTitle
                p.mediaSubtitle = mediaSubtitle
                p.mediaThumbnail = mediaThumbnail
                // Runs after the settings are copied, so saved state is restored on an already
                // configured player.
                savedInstanceState?.let { p.onRestoreInstanceState(it) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // enabled is null when the host is not an IBackgrounder, and the player receives it
        // unchanged.
        val enabled = (activity as? IBackgrounder)?.backgroundEnabled()
        player?.onStart(enabled)
    }
    override fun onStop() {
        super.onStop()
        // A non-IBackgrounder host counts as false, so its player is always stopped; with
        // background enabled, onStop returns early and playback continues.
        val enabled = (activity as? IBackgrounder)?.backgroundEnabled() ?: false
        if (enabled) return
        player?.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        player?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.onDestroy()
        // castState != true is met by both false and null, so the player is left running only
        // while casting is active.
        if (player?.castState != true) player?.stop()
        viewBinding = null
    }

    fun play(playlist: String, current: Long): Boolean {
        // Returns false while no player exists, which is the case before onViewCreated.
        return player?.play(playlist, current) ?: false
    }

    fun stop() { player?.stop() }

    fun setUiMode(isMinimum: Boolean) {
    }
}
