/*
 * Orders BitrateInfo values by their bitrate alone, ascending, so sorting a list of them puts the
 * lowest bitrate first.
 */
package jp.fendario.tigerstv.widgets

import java.util.Comparator

import jp.fendario.tigerstv.media.custom.CustomDefaultTrackSelector

import kotlin.comparisons.compareValues

class BitrateInfoComparator : Comparator<CustomDefaultTrackSelector.BitrateInfo> {
    override fun compare(first: CustomDefaultTrackSelector.BitrateInfo, second: CustomDefaultTrackSelector.BitrateInfo): Int {
        return compareValues(first.bitrate, second.bitrate)
    }
}
