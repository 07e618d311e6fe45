/*
 * Static helpers turn numeric date strings (yyyyMMdd) and time strings (HHmmss) into Calendar
 * values, check whether a scheduled time has passed, and build scene and season search URLs under
 * Config.serviceUrl. Only keyword and inning are URL-encoded as UTF-8. The other values are
 * inserted as given.
 */
package jp.fendario.tigerstv.models

import java.net.URLEncoder
import java.util.Calendar
import java.util.GregorianCalendar

class Service {
    companion object {
        /**
         * Integer division splits yyyyMMdd: /10000 is the year, /100 % 100 is the month minus 1
         * (Calendar months start at 0), and % 100 is the day. Hour, minute, second and
         * milliseconds keep the current time. Non-numeric input throws NumberFormatException.
         */
        fun parseDateString(dateString: String): Calendar {
            val date = dateString.toInt()

            return GregorianCalendar.getInstance().apply {
                set(
                    date / 10000,
                    date / 100 % 100 - 1,
                    date % 100
                )
            }
        }

        /**
         * "090500" becomes 90500, giving hour 9, minute 5 and second 0. A dropped leading zero
         * does not matter. Milliseconds stay those of the current time.
         */
        fun parseDateTimeString(dateString: String, timeString: String): Calendar {
            val time = timeString.toInt()

            return parseDateString(dateString).apply {
                set(Calendar.HOUR_OF_DAY, time / 10000)
                set(Calendar.MINUTE, time / 100 % 100)
                set(Calendar.SECOND, time % 100)
            }
        }

        /**
         * If either part is null, the item counts as deliverable. Otherwise it is deliverable once
         * the scheduled time is at or before now.
         */
        fun isDelivery(dateString: String?, timeString: String?): Boolean {
            return if (dateString == null || timeString == null) {
                true
            } else {
                parseDateTimeString(dateString, timeString) <=
                            GregorianCalendar.getInstance()
            }
        }

        /**
         * シーン検索 URL 生成
         */
        fun generateSceneSearchUrl(tagid: String): String {

            return Config.serviceUrl + "tm/sceneSearch" +
                    "?formmode=true&tagid=${tagid}&_=.json"
        }

        /**
         * キーワードシーン検索 URL 生成
         */
        fun generateSceneSearchUrl(date: String, gameid: String, keyword: String): String {

            return Config.serviceUrl + "tm/sceneSearch" +
                    "?formmode=true&date=$date&gameid=$gameid&keyword=${URLEncoder.encode(keyword, "UTF-8")}&_=.json"
        }

        /**
         * キーワードシーン検索 URL 生成
         */
        fun generateSceneSearchUrl(date: String, gameid: String, keyword: String, inning: String): String {

            return Config.serviceUrl + "tm/sceneSearch" +
                    "?formmode=true&date=$date&gameid=$gameid&keyword=${URLEncoder.encode(keyword, "UTF-8")}&inning=${URLEncoder.encode(inning, "UTF-8")}&_=.json"
        }

        /**
         * シーズンシーン検索 URL 生成
         */
        fun generateSeasonSearchUrl(keyword: String, startdate: String, enddate: String): String {

            return Config.serviceUrl + "tm/seasonSearch" +
                    "?formmode=true&keyword=${URLEncoder.encode(keyword, "UTF-8")}&startdate=$startdate&enddate=$enddate&async=false&_=.json"
        }
    }
}
