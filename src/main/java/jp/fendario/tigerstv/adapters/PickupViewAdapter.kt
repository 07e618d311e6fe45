/*
 * Shows a horizontally looping pickup strip that mixes highlighted event categories with an
 * optional game banner, both fed from the activity-scoped MainViewModel. Category and banner
 * LiveData are observed through the fragment, and every change triggers a list refresh. Adapter
 * positions carry one padding row at each end; each position is wrapped onto a data index, and
 * that index is routed either to an event row or to the banner row. The banner row shows no-game,
 * live-banner or status text, plus the game date with a weekday computed locally.
 */
package jp.fendario.tigerstv.adapters

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MainActivity
import jp.fendario.tigerstv.activities.SingleScoreboardActivity
import jp.fendario.tigerstv.databinding.ViewPickupBinding
import jp.fendario.tigerstv.fragments.EventVideoDetailedListFragment
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.combineWith
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.getTeam
import jp.fendario.tigerstv.helpers.getTeamResId
import jp.fendario.tigerstv.helpers.transform
import jp.fendario.tigerstv.models.AppPreference
import jp.fendario.tigerstv.models.data.Event
import jp.fendario.tigerstv.models.data.GameInfo
import jp.fendario.tigerstv.models.data.GameStatus
import jp.fendario.tigerstv.viewmodels.MainViewModel
import kotlin.comparisons.compareByDescending
import kotlin.comparisons.nullsLast

/**
 * Needs a fragment whose context and activity are available at construction, because both are
 * required while the fields are initialised.
 */
class PickupViewAdapter(val fragment: Fragment) :
    RecyclerViewAdapterBase<ViewPickupBinding>(fragment.requireContext(), R.layout.view_pickup) {
    companion object {
        /**
         * One padding row before the data and one after, so the first and last real rows have a
         * neighbour on each side.
         */
        private const val OFFSET_HEAD = 1
        private const val OFFSET_TAIL = 1
        /**
         * Indexed by gameInfo.currentInningFlg when the inning label is built, so only 0 and 1 are
         * valid there.
         */
        private val inningFlg = arrayOf("表", "裏")
        /**
         * Ordered to match zeller's result, where 0 is Sunday.
         */
        private val dayOfWeek = arrayOf("sun", "mon", "tue", "wed", "thu", "fri", "sat")

        // ツェラーの公式より曜日を求める
        private fun zeller(year: Int, month: Int, day: Int): Int {
            // January and February are counted as months 13 and 14 of the previous year, as the
            // formula requires.
            val (y, m) =
                if (month == 1 || month == 2) Pair(year - 1, month + 12)
                else Pair(year, month)
            // Adding 8 inside the month term shifts the result so that 0 falls on Sunday rather
            // than Saturday.
            val h = (y + (y / 4) - (y / 100) + (y / 400) + ((13 * m + 8) / 5) + day) % 7
            // h = 0..6 : sun..sat
            return h
        }
    }

    /**
     * Keeps categories with either display flag set to "1" and sorts them by showOrder. A stable
     * descending sort on topForcedDispFlg then follows, so rows with equal flags keep their
     * showOrder. onBindItem relies on the forced rows coming first.
     */
    private val events: MutableLiveData<List<Pair<String, Event.Category>>> =
        ViewModelProvider(
            fragment.requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application)
        ).get(MainViewModel::class.java).event.transform(fragment) { event ->
                (event?.categorys ?: emptyMap())
                    .filter { it.value.topDispFlg == "1" || it.value.topForcedDispFlg == "1" }
                    .toList()
                    .sortedBy { it.second.showOrder }
                    .sortedWith(
                        nullsLast(compareByDescending { it.second.topForcedDispFlg }))
            }

    /**
     * Pairs the latest status and info. Either half can be null until its source has emitted.
     */
    private val gameBanner: MutableLiveData<Pair<GameStatus?, GameInfo?>> =
        ViewModelProvider(
            fragment.requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application)
        ).get(MainViewModel::class.java).run {
            gameStatus.combineWith(fragment, gameInfo)
        }

    // The banner count the list was last told of.
    private var shownGameCount = 0

    init {
        // Any change to the category list can change the count and the order, so the whole list is
        // refreshed.
        events.bindTo(fragment) {
            notifyDataSetChanged()
        }

        gameBanner.bindTo(fragment) {
            // A banner that comes or goes changes the count and shifts the looping positions, so
            // the whole list is refreshed. Otherwise the banner sits after the head padding and all
            // forced events, so only that one row is refreshed.
            if (pickupGameCount != shownGameCount) {
                shownGameCount = pickupGameCount
                notifyDataSetChanged()
            } else notifyItemChanged(OFFSET_HEAD + priorityEventCount)
        }
    }

    /**
     * The banner is counted only when both halves are present, the preference allows it and the
     * view model's seasonStatus is not "0". It re-reads the preference on every call.
     */
    private val pickupGameCount: Int
        get() = if (gameStatus != null && gameInfo != null
            && AppPreference.App(context).show_pickupbanner
            && ViewModelProvider(
                fragment.requireActivity(),
                ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application)
            ).get(MainViewModel::class.java)
                .gameStatus.value!!.seasonStatus != "0"
        ) 1
        else 0
    /**
     * Counts the forced rows, which sit before the banner in data order.
     */
    private val priorityEventCount: Int
        get() = (events.value ?: emptyList())
            .filter { it.second.topForcedDispFlg == "1" }
            .size
    private val gameStatus: GameStatus?
        get() = gameBanner.value?.first
    private val gameInfo: GameInfo?
        get() = gameBanner.value?.second

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ViewPickupBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * With two categories and a banner this gives 1 + 1 + 2 + 1 = 5 positions.
     */
    override fun getCollectionItemCount(): Int =
        OFFSET_HEAD + pickupGameCount + (events.value?.size ?: 0) + OFFSET_TAIL

    override fun onBindItem(holder: ViewHolder, position: Int) {
        val itemPosition = getItemIndexFromPosition(position)
        val priorityEventCount = priorityEventCount
        val pickupGameCount = pickupGameCount

        // With 2 forced events, a banner and 3 other events, data indices 0 and 1 map to events 0
        // and 1, index 2 maps to the banner, and indices 3 to 5 map to events 2 to 4.
        when {
            (itemPosition < priorityEventCount) -> bindPickupEvent(holder, itemPosition)
            (itemPosition < priorityEventCount + pickupGameCount) -> {
                bindPickupGame(holder)
            }
            else -> bindPickupEvent(holder, itemPosition - pickupGameCount)
        }
    }

    // Maps an adapter position (including the head/tail padding items) onto a looping data index
    private fun getItemIndexFromPosition(position: Int): Int {
        val dataCount = pickupGameCount + (events.value?.size ?: 0)
        // With 3 data rows, positions 0 to 4 map to 2, 0, 1, 2, 0. The head padding repeats the
        // last item and the tail padding repeats the first. With no data, every position maps to
        // 0.
        return if (dataCount == 0) 0 else ((position + (dataCount - OFFSET_HEAD)) % dataCount)
    }

    private fun bindPickupEvent(holder: ViewHolder, position: Int) {
        val event = (events.value ?: emptyList())
        // With no categories, a position can still arrive here, for example padding rows when
        // there is no banner either. Such rows are then left unbound.
        if (event.isEmpty()) return
        val pickupEvent = event[position]
        holder.binding.run {
            // Holders are recycled from banner rows, so the banner-only views are hidden again
            // here.
            pickupGame.visibility = View.GONE
            textInning.visibility = View.GONE

            text1.text = pickupEvent.second.name
            (text1 as AppCompatTextView).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)

            if (pickupEvent.second.pcImage.isNullOrEmpty()) {
                image.setImageResource(R.drawable.no_image)
            } else {
                Picasso.with(context).load(pickupEvent.second.pcImage)
                    .error(R.drawable.no_image).into(image)
            }

            // Opens the category's video list by passing the category key under "category_id".
            holder.itemView.setOnClickListener {
                val videoFragment = EventVideoDetailedListFragment()
                videoFragment.arguments = Bundle().apply {
                    putString("category_id", pickupEvent.first)
                }
                (fragment.activity as MainActivity?)?.navigateTo(videoFragment)
            }
        }
    }

    private fun bindPickupGame(holder: ViewHolder) {
        // This is reached only when pickupGameCount is 1, which requires both values to be
        // non-null.
        val gameStatus = gameStatus!!
        val gameInfo = gameInfo!!
        val banner = gameStatus.banner
        val gameDate = gameStatus.currentGameDate

        holder.binding.run {
            pickupGame.visibility = View.VISIBLE
            // Precedence order: no-game first, then the live banner, shown only once gameStatus is
            // "2" and a banner exists, then plain status text.
            if (gameInfo.nogame == "1") {
                textInning.visibility = View.GONE
                text1.text =
                    gameInfo.nogametitle ?: context.getString(R.string.text_canceled)
                image.setImageResource(R.drawable.image_logo_wide)
            } else if (banner !== null && gameStatus.gameStatus == "2") {
                textInning.text = banner.inning
                textInning.visibility = View.VISIBLE
                text1.text = banner.title
                Picasso.with(context).load(banner.pcImage)
                    .error(R.drawable.no_image).into(image)
            } else {
                textInning.visibility = View.GONE
                text1.apply {
                    // The order of checks matters: a finished game wins over the inning checks,
                    // and inning 0 means the game has not started.
                    text = if (gameStatus.deliveryFlg == "1") {
                        if (gameStatus.gameStatus == "2")
                            context.getString(R.string.text_game_finish)
                        else if (gameInfo.currentInning == 0)
                            context.getString(R.string.text_before_game)
                        else if (gameStatus.live == "1")
                            context.getString(R.string.text_live_broadcasting)
                        else "${gameInfo.currentInning}回${inningFlg[gameInfo.currentInningFlg]}"
                    } else context.getString(R.string.text_visitor_game_no_live_stream)
                }
                (text1 as AppCompatTextView).setAutoSizeTextTypeWithDefaults(if (gameStatus.deliveryFlg == "1")
                    TextView.AUTO_SIZE_TEXT_TYPE_NONE else TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                image.setImageResource(R.drawable.image_logo_wide)
            }

            // Expects currentGameDate to start with eight digits in year, month, day order.
            // Shorter or non-numeric text throws here.
            val y = gameDate.substring(0, 4).toInt()
            val m = gameDate.substring(4, 6).toInt()
            val d = gameDate.substring(6, 8).toInt()
            val h = zeller(y, m, d)

            iconTeam.setImageResource(gameInfo.getTeamResId())
            // Leading zeros are dropped, so a month of "04" and a day of "05" show as "4.5".
            textDate.text = String.format("%d.%d", m, d)
            textDow.text = "(${dayOfWeek[h]})"

            if (gameInfo.nogame == "1") {
                // Replaces any listener left from a recycled row, so a no-game banner does nothing
                // when tapped.
                holder.itemView.setOnClickListener { }
            } else {
                holder.itemView.setOnClickListener {
                    Intent(context, SingleScoreboardActivity::class.java).run {
                        putExtra("year", gameStatus.gameYear)
                        // The title puts the formatted date and the opposing team on two lines.
                        putExtra("title", "${gameDate.formatDateString()}\nVS ${gameInfo.getTeam()}")
                        putExtra("gameid", gameInfo.gameid)
                        putExtra("autoplay", false)
                        context.startActivity(this)
                    }
                }
            }
        }
    }
}
