/*
 * Edits one playlist, meaning its name and an ordered list of scenes shown in a RecyclerView,
 * where rows can be reordered by dragging and removed by swiping. Rows come from intent extras for
 * a new playlist. For an existing one they come from the playlistDetail observer, which fires
 * after load() asks EditPlaylistViewModel to fetch the playlist, and any intent items are appended
 * after the stored ones. Save, delete and load run as coroutines through bindLaunch on the
 * lifecycle scope, and save sends the tag ids in the order currently displayed. onUserLeaveHint
 * and onResume toggle backgroundmode, which backgroundEnabled reports.
 */
package jp.fendario.tigerstv.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.RecyclerViewAdapterBase
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.coroutines.bindLaunch
import jp.fendario.tigerstv.databinding.ActivityEditPlaylistBinding
import jp.fendario.tigerstv.databinding.ViewPlaylistItemBinding
import jp.fendario.tigerstv.helpers.SwipeToDeleteHandler
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.isTablet
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.models.data.PlaylistDetail
import jp.fendario.tigerstv.viewmodels.EditPlaylistViewModel

import kotlinx.coroutines.Job

/**
 * プレイリスト編集画面
 */
class EditPlaylistActivity : AppCompatActivity(), LifecycleScopeSupport, IBackgrounder {
    /**
     * Lifecycle-bound scope used by bindLaunch in load, save and delete.
     */
    override val scope = LifecycleScope(this)

    private lateinit var playlist: ActivityEditPlaylistBinding
    /**
     * Null when the intent has no "playlist_id"; delete then just closes, and save passes the null
     * through to the view model.
     */
    private var playlistId: String? = null
    /**
     * Set on leaving the screen and cleared on resume; read only by backgroundEnabled.
     */
    private var backgroundmode = false

    /**
     * 画面生成時の処理
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playlist = ActivityEditPlaylistBinding.inflate(layoutInflater)
        setContentView(playlist.root)

        playlistId = this.intent.getStringExtra("playlist_id")

        // The empty-view callback also invalidates the menu, so onPrepareOptionsMenu recomputes
        // whether saving is allowed whenever the list becomes empty or non-empty.
        val adapter = Adapter(this).also {
            playlist.recycler.listview.adapter = it.setEmptyView(
                playlist.recycler.textError,
                R.string.text_no_scenes
            ) { _, visibility ->
                playlist.recycler.listview.visibility = visibility
                invalidateOptionsMenu()
            }
        }
        playlist.recycler.listview.addDivider()
        ItemTouchHelper(DragDropHandler()).attachToRecyclerView(playlist.recycler.listview)

        SwipeToDeleteHandler.attachToRecyclerView(this, playlist.recycler.listview).on {
            // Read before the removal, after which the row has no adapter position.
            val position = it.adapterPosition
            adapter.removeAt(position)
            // Every row from the removed position to the end is rebound so its index label shifts
            // down, e.g. removing position 2 of 5 leaves 4 items and rebinds positions 2 and 3.
            adapter.notifyItemRangeChanged(position, adapter.itemCount - position)
        }

        // Results of load() arrive here rather than as load()'s return value; a null detail is
        // ignored.
        ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(this.application)
            ).get(EditPlaylistViewModel::class.java).also { viewModel ->
            viewModel.playlistDetail.bindTo(this) { newPlaylist ->
                if (newPlaylist == null) {
                    return@bindTo
                }
                // Inserts at the start of the field instead of replacing its text, so any text
                // already present stays after the name.
                playlist.editPlaylistname.text.insert(0, newPlaylist.playlistname)
                adapter.addAll(newPlaylist.playlistDetail)
                // Extras passed by the caller are appended after the stored scenes.
                adapter.addAll(extractIntentItems())
            }
        }

        // A new playlist takes its name and items only from the intent and never queries the view
        // model.
        if (this.intent.getBooleanExtra("is_new", false)) {
            playlist.editPlaylistname.text.insert(0, this.intent.getStringExtra("name"))
            adapter.addAll(extractIntentItems())
        } else {
            load()
        }
    }

    /**
     * オプションメニュー生成時の処理
     *
     * @param menu 生成対象のメニュー
     * @return メニューを表示するので常に true
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_edit_playlist, menu)
        return true
    }

    /**
     * オプションメニュー表示前の処理。項目が無い場合は保存を無効にする。
     *
     * @param menu 対象のメニュー
     * @return メニューを表示する場合は true
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.action_save)?.apply {
            // Saving is disabled when the list has zero rows; with no adapter set, null differs
            // from 0, so the item stays enabled.
            isEnabled = playlist.recycler.listview.adapter?.itemCount != 0
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                save()
                true
            }
            R.id.action_delete -> {
                delete()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * プレイリスト情報の読み込み
     */
    private fun load(): Job = bindLaunch {
        // A false result from the view model means the playlist could not be loaded, so the screen
        // shows a toast and closes; on success the rows come through the observer set up in
        // onCreate.
        if (!ViewModelProvider(
            this@EditPlaylistActivity,
            ViewModelProvider.AndroidViewModelFactory(this@EditPlaylistActivity.application)
            ).get(EditPlaylistViewModel::class.java).getPlaylistDetail(this@EditPlaylistActivity.playlistId!!)) {
            Toast.makeText(this@EditPlaylistActivity, R.string.error_playlist_not_found, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * プレイリストの保存
     */
    private fun save(): Job = bindLaunch {
        val name = playlist.editPlaylistname.text.toString()
        // The adapter's current order, after drags and swipes, becomes the order of the saved tag
        // ids.
        val tagIdList = (playlist.recycler.listview.adapter as Adapter).items.map { it.tagid }

        val viewModel =
            ViewModelProvider(
                this@EditPlaylistActivity,
                ViewModelProvider.AndroidViewModelFactory(this@EditPlaylistActivity.application)
            ).get(EditPlaylistViewModel::class.java)
        val result = viewModel.savePlaylist(this@EditPlaylistActivity.playlistId, name, tagIdList)
        // The first element is a result code; "0003" shows the message carried in the second
        // element, and any code other than "0000" and "0003" gets a generic failure toast.
        when (result.first) {
            "0000" -> {
                // RESULT_OK is set only on success, so the caller can tell a save from a plain
                // back press.
                setResult(Activity.RESULT_OK)
                finish()
            }
            "0003" -> {
                Toast.makeText(this@EditPlaylistActivity, result.second, Toast.LENGTH_SHORT).show()
            }
            else -> {
                Toast.makeText(this@EditPlaylistActivity, R.string.error_playlist_save_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * プレイリストの削除
     */
    private fun delete(): Job = bindLaunch {
        // A playlist that was never saved has nothing to delete, so the screen closes without
        // setting a result.
        if (this@EditPlaylistActivity.playlistId == null) {
            finish()
            return@bindLaunch
        }

        val viewModel =
            ViewModelProvider(
                this@EditPlaylistActivity,
                ViewModelProvider.AndroidViewModelFactory(this@EditPlaylistActivity.application)
            ).get(EditPlaylistViewModel::class.java)
        if (viewModel.deletePlaylist(this@EditPlaylistActivity.playlistId!!)) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            Toast.makeText(this@EditPlaylistActivity, R.string.error_playlist_remove_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 他画面からの引数でパラメータを受け取った際に、プレイリスト情報に変換する。
     *
     * @return プレイリスト情報
     */
    private fun extractIntentItems(): Iterable<PlaylistDetail.PlaylistDetail> {
        val keywordList = this.intent.getStringArrayExtra("keyword_list")
        val gameDateList = this.intent.getStringArrayExtra("gamedate_list")
        val gameTitleList = this.intent.getStringArrayExtra("gametitle_list")
        val tagIdList = this.intent.getStringArrayExtra("tagid_LIST")
        // All four arrays must be present; a missing one yields no items rather than partial rows.
        if (keywordList == null || gameDateList == null || gameTitleList == null || tagIdList == null) {
            return emptyList()
        }
        // The index range covers the shorter of the date and title arrays, and each zip truncates
        // to its shorter side, so the row count is the minimum of all four sizes, e.g. 3 dates, 3
        // titles, 2 tag ids and 4 keywords give 2 rows. Only date, title, keyword and tag id are
        // filled; the other fields get empty strings, zeros or an empty list.
        return (0 until kotlin.math.min(gameDateList.size, gameTitleList.size))
            .map { Pair(gameDateList[it], gameTitleList[it]) }
            .zip(tagIdList)
            .zip(keywordList) { st, keyword ->
                PlaylistDetail.PlaylistDetail("", 0, st.first.first, st.first.second, "", "", "", 0, keyword, 0, emptyList(), st.second, "", "")
            }
    }

    /**
     * 画面がバックグラウンドに遷移した際の処理
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        // タブレット以外ではバックグラウンド再生を有効にする
        backgroundmode = !isTablet()
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen ends the background mode set when the user left it.
        backgroundmode = false
    }

    /**
     * バックグラウンド再生可否の取得
     *
     * @return 再生する場合は true、しない場合は false
     */
    override fun backgroundEnabled(): Boolean {
        return backgroundmode
    }

    /**
     * プレイリストアイテム上での移動操作処理
     */
    class DragDropHandler : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        /**
         * Swipe directions are 0 here, so this callback is never used for removal; swiping is
         * handled by SwipeToDeleteHandler.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        /**
         * Called for each step while a row is dragged, so the adapter list is reordered as the
         * user drags.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            (recyclerView.adapter as Adapter?)?.move(from, to) ?: return false
            return true
        }

        override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            // Rebinds the inclusive span between the two positions so index labels renumber, e.g.
            // a move from 1 to 4 rebinds 4 rows starting at 1.
            recyclerView.adapter?.notifyItemRangeChanged(kotlin.math.min(fromPos, toPos), kotlin.math.abs(toPos - fromPos) + 1)
        }
    }

    /**
     * プレイリスト詳細情報表示用アダプタ
     */
    private class Adapter(context: Context) : RecyclerViewArrayListAdapterBase<PlaylistDetail.PlaylistDetail, ViewPlaylistItemBinding>(context, R.layout.view_playlist_item) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapterBase<ViewPlaylistItemBinding>.ViewHolder {
            return ViewHolder(ViewPlaylistItemBinding.inflate(inflater, parent, false))
        }

        override fun onBindItem(holder: RecyclerViewAdapterBase<ViewPlaylistItemBinding>.ViewHolder, position: Int, item: PlaylistDetail.PlaylistDetail) {
            holder.binding.text1.text = item.keyword
            holder.binding.text2.text = context.getString(R.string.placeholder_date_title, item.gameDate.formatDateString(), item.gameTitle)
            // The label is 1-based and derives from the bound position, which is why moves and
            // removals must trigger rebinding of the affected rows.
            holder.binding.indexLabel.text = (position + 1).toString()
        }
    }

}
