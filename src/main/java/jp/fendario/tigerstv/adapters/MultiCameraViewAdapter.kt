/*
 * Shows each camera's name in a list and switches the shared VideoPlayer to a camera's live stream
 * when a cell is tapped or when prev or next is called. A switch stops the player, then plays the
 * camera's liveUrl. The low-bitrate URL is passed on, and data saving is applied only when the
 * preference is on and Wi-Fi is not connected. selected_position is the only state the binding,
 * the click handlers, setSelected and the step methods share; it indexes items directly, and the
 * selected cell's text is drawn yellow.
 */
package jp.fendario.tigerstv.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IntRange
import androidx.core.content.ContextCompat

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.databinding.ViewMulticameraCellBinding
import jp.fendario.tigerstv.media.util.NetworkUtility
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.AppPreference
import jp.fendario.tigerstv.models.data.MultiCamera
import jp.fendario.tigerstv.widgets.VideoPlayer

class MultiCameraViewAdapter(
    context: Context,
    private val player: VideoPlayer
    ) : RecyclerViewArrayListAdapterBase<MultiCamera.Camera, ViewMulticameraCellBinding>(
    context,
    R.layout.view_multicamera_cell
) {

    /**
     * Receives the camera name after every switch, whether from a tap or from prev and next.
     */
    var listener: TitleChangeInterface? = null
    /**
     * Called only after a tap, not when prev or next switches cameras.
     */
    var selectedListener: MultiCameraInterface? = null
    /**
     * Starts at 0, so the first cell is highlighted before any camera is chosen.
     */
    private var selected_position = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerViewAdapterBase<ViewMulticameraCellBinding>.ViewHolder {
        val binding = ViewMulticameraCellBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindItem(
        holder: RecyclerViewAdapterBase<ViewMulticameraCellBinding>.ViewHolder,
        @IntRange(from = 0) position: Int
    ) {
        val data = getLiveEnableItem(position)
        holder.binding.textMulticamera.text = data.name
        makeClickable(
            holder.binding.frameMulticamera,
            data.liveUrl,
            data.liveLowUrl,
            position
        )

        // Both branches set the color, because a recycled cell could otherwise keep the yellow
        // from an earlier binding.
        if (position == selected_position) {
            setSelectedItemColor(holder.binding.frameMulticamera,R.color.colorYellow)
        }
        else {
            setSelectedItemColor(holder.binding.frameMulticamera,R.color.colorWhite)
        }
    }

    override fun onBindItem(
        holder: RecyclerViewAdapterBase<ViewMulticameraCellBinding>.ViewHolder,
        @IntRange(from = 0) position: Int,
        item: MultiCamera.Camera
    ) {
    }

    override fun getItemCount(): Int {
        return getLiveEnableCount()
    }

    /**
     * Without a playlist the cell is neither clickable nor focusable, and an empty listener
     * replaces any listener left from a recycled row.
     */
    private fun makeClickable(view: View, playlist: String?, liveLowUrl: String?, position: Int) {
        view.isClickable = playlist != null
        view.isFocusable = playlist != null

        if(playlist != null) {
            view.setOnClickListener {
                player.stop()
                val context = App.instance.applicationContext
                val isWifiConnected = NetworkUtility().isWIFIConnected(context)
                // Low-bitrate stream only when data saving is on and not on Wi-Fi
                val isDataSave = AppPreference.App(context).datasave && !isWifiConnected

                // An empty low-bitrate URL is turned into null, so the player only gets null or a
                // non-empty URL.
                player.play(
                    playlist,
                    0,
                    true,
                    liveLowUrl.isNullOrEmpty().let { if (it) null else liveLowUrl },
                    isDataSave)

                // The position was captured when the cell was bound, so the name is read from
                // items at that index at click time.
                listener?.setTitle(getLiveEnableItem(position).name)
                selectedListener?.multiCameraSelected()
                selected_position = position
                // Rebinding every cell turns the previously selected cell's text back to white.
                notifyDataSetChanged()
            }
        }
        else{
            view.setOnClickListener{}
        }
    }

    private fun makeClickable(view: View, playlist: String?) {
        makeClickable(view, playlist, null, 0)
    }

    private fun getLiveEnableCount(): Int {
        return items.count()
    }

    private fun getLiveEnableItem(position: Int): MultiCamera.Camera {

        return items.elementAt(position)
    }

    /**
     * Looks up the text view inside the given frame; if no view with that id is found, the color
     * is left unchanged.
     */
    private fun setSelectedItemColor(view: View, resColor: Int){

        val text = view.findViewById<TextView>(R.id.text_multicamera)

        text?.setTextColor(ContextCompat.getColor(context,resColor))
    }

    /**
     * Selects the first item whose liveUrl equals url. If nothing matches, selected_position stays
     * as it was. Nothing is played or rebound here.
     */
    fun setSelected(url: String){

        var i = 0
        for (item in items) {
            if(item.liveUrl == url){
                selected_position = i
                break
            }
            i += 1
        }
    }

    /**
     * Moves the index up by one and wraps from the end to 0. For example, with 3 items, position 2
     * becomes 3, which equals the count, so it becomes 0.
     */
    fun prev() {

        selected_position += 1
        if(selected_position == getLiveEnableCount())
            selected_position = 0

        performChangeCamera()
    }

    /**
     * Moves the index down by one and wraps from 0 to the last item. For example, with 3 items, 0
     * becomes -1, which then becomes 2.
     */
    fun next() {

        selected_position -= 1
        if(selected_position < 0)
            selected_position = getLiveEnableCount() - 1

        performChangeCamera()
    }

    /**
     * Repeats the tap sequence without selectedListener. If liveUrl is null, nothing plays and no
     * rebind happens, yet selected_position has already moved.
     */
    private fun  performChangeCamera()
    {
        val item = getLiveEnableItem(selected_position)
        item.liveUrl?.let {
            player.stop()
            val context = App.instance.applicationContext
            val isWifiConnected = NetworkUtility().isWIFIConnected(context)
            val isDataSave = AppPreference.App(context).datasave && !isWifiConnected


            player.play(
                item.liveUrl,
                0,
                true,
                item.liveLowUrl.isNullOrEmpty().let { if (it) null else item.liveLowUrl },
                isDataSave)
            listener?.setTitle(getLiveEnableItem(selected_position).name)
            notifyDataSetChanged()
        }
    }

}
