package jp.fendario.tigerstv.models.data

/**
 * レコメンド情報のデータクラス
 *
 * @property count  レコメンド数
 * @property date   集計日
 * @property gameid ゲームID（？）
 * @property lastupdate   最終更新日
 * @property recommended   レコメンド内容
 */
data class Recommended(
    val count: Int,
    val date: String,
    val gameid: String,
    val lastupdate: String,
    val recommended: List<RecommendedItem>
) {
    /**
     * レコメンド内容
     *
     * @property banner バナー画像
     * @property comment コメント
     * @property playlist プレイリスト情報
     * @property recommendSeq シーケンス番号
     * @property title タイトル
     */
    data class RecommendedItem(
        val banner: Banner,
        val comment: Any,
        val playlist: String,
        val recommendSeq: Int,
        val title: String
    ) {

        // 文字列表現では "Recommended" の名前で出力する
        override fun toString(): String =
            "Recommended(banner=$banner, comment=$comment, playlist=$playlist, recommendSeq=$recommendSeq, title=$title)"

        /**
         * バナー画像情報
         *
         * @property pcImage PC用画像（URL）
         * @property spImage スマホ用画像（URL）
         * @property tbImage タブレット用画像（URL）
         */
        data class Banner(
            val pcImage: String,
            val spImage: String,
            val tbImage: String
        )
    }
}
