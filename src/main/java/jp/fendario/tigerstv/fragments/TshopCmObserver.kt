/*
 * Shows a single picture-in-picture shop ad over a live video and schedules its removal. While the
 * player is not live, the ad overlay is only animated out. For category "pip" with exactly one ad
 * whose lastupdate is newer than the ViewModel's, the code records the new lastupdate and resets
 * nowCmIndex. It also cancels the pending display timer and wires and loads the ad at its position
 * 1 to 4. It then schedules TshopCmTimerTask for the ad's display time.
 */
package jp.fendario.tigerstv.fragments

import android.view.View

import com.squareup.picasso.Picasso

import java.util.Date
import java.util.Locale

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.helpers.add
import jp.fendario.tigerstv.helpers.not
import jp.fendario.tigerstv.helpers.toDate
import jp.fendario.tigerstv.models.data.TshopCm
import jp.fendario.tigerstv.viewmodels.ScoreboardViewModel
import jp.fendario.tigerstv.widgets.VideoPlayer

class TshopCmObserver(private val player: VideoPlayer?,
                    private val fragment: ScoreboardPageFragment,
                    private val viewModel: ScoreboardViewModel): (TshopCm?) -> Unit {

    override fun invoke(value: TshopCm?) {
        if(value == null) {
            return
        }

        if((player?.isLive).not()) {
            fragment.startHideAnimation(fragment.viewBinding?.videoThsopcm?.root)
            return
        }

        // 動画上の広告表示
        if(value.category.lowercase(Locale.getDefault()) == "pip")
        {
            // 広告が1つでない場合は何もしない
            if(value.list.size != 1) {
                return
            }

            // 1つだけの場合
            val cm = value.list[0]

            // valueのlastupdateが保持しているものより新しかったら
            if(viewModel.lastupdate < value.lastupdate) {
                // lastupdate is a String compared lexicographically, so a repeat emission with an
                // equal value is not set up again.
                viewModel.lastupdate = value.lastupdate
                //  読込んだらnowCmIndexを0に
                viewModel.nowCmIndex = 0
                // The previous ad's removal timer is dropped; a new one is scheduled at the end
                // unless the end time has already passed.
                fragment.displayCmTimer.cancel()
                when(cm.position) {
                    // Closing stores the held ad's lastupdate so this ad is not shown again; a
                    // null value is stored as the text "null".
                    1 -> fragment.viewBinding?.videoThsop?.playerTshopButton1?.setOnClickListener {
                        fragment.hidePlayerTshop()
                        viewModel.lastupdate = viewModel.tshopCm.value?.lastupdate.toString()
                    }
                    2 -> fragment.viewBinding?.videoThsop?.playerTshopButton2?.setOnClickListener {
                        fragment.hidePlayerTshop()
                        viewModel.lastupdate = viewModel.tshopCm.value?.lastupdate.toString()
                    }
                    3 -> fragment.viewBinding?.videoThsop?.playerTshopButton3?.setOnClickListener {
                        fragment.hidePlayerTshop()
                        viewModel.lastupdate = viewModel.tshopCm.value?.lastupdate.toString()
                    }
                    4 -> fragment.viewBinding?.videoThsop?.playerTshopButton4?.setOnClickListener {
                        fragment.hidePlayerTshop()
                        viewModel.lastupdate = viewModel.tshopCm.value?.lastupdate.toString()
                    }
                }
                // ボタンクリック処理など更新
                when(cm.position) {
                    // A position outside 1 to 4 matches no branch here or below, so nothing is
                    // wired or shown, but the timer is still scheduled.
                    1 -> fragment.makeClickable(fragment.viewBinding?.videoThsop?.playerTshopImage1, cm.productUrl)
                    2 -> fragment.makeClickable(fragment.viewBinding?.videoThsop?.playerTshopImage2, cm.productUrl)
                    3 -> fragment.makeClickable(fragment.viewBinding?.videoThsop?.playerTshopImage3, cm.productUrl)
                    4 -> fragment.makeClickable(fragment.viewBinding?.videoThsop?.playerTshopImage4, cm.productUrl)
                }

                fragment.hidePlayerTshop()

                // 画像セット処理
                when(cm.position) {
                    1 -> {
                        // Skips Picasso's memory cache for this load and shows no_image if the
                        // load fails.
                        Picasso.with(fragment.context).load(cm.smallImage)
                            .skipMemoryCache()
                            .error(R.drawable.no_image).into(fragment.viewBinding?.videoThsop?.playerTshopImage1)
                        fragment.viewBinding?.videoThsop?.playerTshopLayout1?.visibility = View.VISIBLE
                    }
                    2 ->{
                        Picasso.with(fragment.context).load(cm.smallImage)
                            .skipMemoryCache()
                            .error(R.drawable.no_image).into(fragment.viewBinding?.videoThsop?.playerTshopImage2)
                        fragment.viewBinding?.videoThsop?.playerTshopLayout2?.visibility = View.VISIBLE
                    }
                    3 -> {
                        Picasso.with(fragment.context).load(cm.smallImage)
                            .skipMemoryCache()
                            .error(R.drawable.no_image).into(fragment.viewBinding?.videoThsop?.playerTshopImage3)
                        fragment.viewBinding?.videoThsop?.playerTshopLayout3?.visibility = View.VISIBLE
                    }
                    4 -> {
                        Picasso.with(fragment.context).load(cm.smallImage)
                            .skipMemoryCache()
                            .error(R.drawable.no_image).into(fragment.viewBinding?.videoThsop?.playerTshopImage4)
                        fragment.viewBinding?.videoThsop?.playerTshopLayout4?.visibility = View.VISIBLE
                    }
                }

                // タイマーセットする
                var displayTime = cm.duration

                // Without an end time, the ad stays for its own duration.
                if(value.displayperiod.endtime.isEmpty() == false) {
                    val nowDate = Date()
                    // Throws when toDate returns null.
                    val endTime = value.displayperiod.endtime.toDate()!!
                    // An end time already reached hides the ad and returns before any timer is
                    // scheduled.
                    if( nowDate.time >= endTime.time) {
                        fragment.hidePlayerTshop()
                        return
                    }
                    // If endTime lies after nextCmDate, the seconds left until endTime replace the
                    // duration: with 120 s left the time becomes 120. Otherwise the duration
                    // stays.
                    val nextCmDate = nowDate.add(displayTime)
                    // 終了時刻が表示時間より後の場合
                    if(endTime.time > nextCmDate.time) {
                        // 終了時刻までの秒数を表示時間とする
                        displayTime = ((endTime.time - nowDate.time) / 1000.0).toInt()
                    }
                }

                // Seconds become milliseconds, so 30 schedules the task in 30000 ms.
                fragment.displayCmTimer.schedule(displayTime.toLong() * 1000, TshopCmTimerTask(fragment,viewModel))
            }
        }
    }
}
