/*
 * String keys shared by the code that puts Intent extras and the code that reads them, so both
 * sides use the same name for each value. The values are the actual extra names, so changing one
 * breaks any reader that still uses the old string.
 */
package jp.fendario.tigerstv.models

class IntentExtras {
    companion object {
        /**
         * Declared as const vals in a companion, so they are compile-time constants that can be
         * used in annotations and when branches.
         */
        const val PAGE = "page"

        const val STATE = "state"
        const val IS_NEW = "is_new"
        const val LIVE_LOW_URL = "live_low_url"
        const val TITLE = "title"
        const val GAMEID = "gameid"

        const val CONTENT = "content"
        const val ACTIVITY_TITLE = "activity_title"
        const val INNING = "inning"
        const val INNING_LIST = "inning_list"
        const val GAMETITLE_LIST = "gametitle_list"
        const val GAMEDATE_LIST = "gamedate_list"
        const val GAMEDATE = "gamedate"
        const val CATEGORY_ID = "category_id"

        const val TAGID = "tagid"

        /**
         * Extra names are case-sensitive; this key must be written exactly as tagid_LIST.
         */
        const val TAGID_LIST = "tagid_LIST"
        const val MULTICAMERA = "multicamera"

        // Playlist
        const val PLAYLIST = "playlist"

        const val WESTERN_PLAYLIST = "western_playlist"

        const val IS_WESTERN = "is_western"
        const val YEAR = "year"
        const val MONTH = "month"
        const val CODE = "code"
        const val NAME = "name"
        const val THUMBNAIL = "thumbnail"
        const val PC_IMAGE = "pc_image"
        const val TIME = "time"
        const val QUALITY = "quality"
        const val SPEED = "speed"
        const val COOKIE = "cookie"

        const val KEYWORD_LIST = "keyword_list"

        const val QUERY = "query"

        const val PLAYLIST_ID = "playlist_id"
        const val CURRENT = "current"

        const val URI = "uri"

        const val HAS_SCOREBOARD = "has_scoreboard"
        const val NO_ARROWS = "no_arrows"

        const val HAS_ENTHUSIASM_METER = "has_enthusiasm_meter"
        const val AUTOPLAY = "autoplay"
        const val MODE = "mode"

        // NPAW
        const val NPAW_TITLE = "npaw_title"
        const val NPAW_IS_LIVE = "npaw_is_live"

        // PlayPosition
        const val PP_FARMID = "playposition_farmId"
        /**
         * The playposition_ prefix keeps these keys separate from the plain gameid and inning
         * keys, even when both sets are put into the same Intent.
         */
        const val PP_GAMEID = "playposition_gameId"
        const val PP_INNING = "playposition_inning"
        const val PP_EVENTID = "playposition_eventId"
        const val PP_INNING_FLG = "playposition_inningFlg"
    }
}
