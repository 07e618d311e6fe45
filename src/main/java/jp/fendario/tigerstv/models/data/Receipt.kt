package jp.fendario.tigerstv.models.data

/**
 * 購入完了時に取得できる購入情報
 * @property packageName パッケージ名
 * @property orderId 注文ID
 * @property productId プロダクトID
 * @property developerPayload デベロッパーペイロード
 * @property purchaseTime 購入日時
 * @property purchaseState 購入状態
 * @property purchaseToken 購入トークン
 */
data class Receipt(
    val packageName: String,
    val orderId: String,
    val productId: String,
    val developerPayload: String,
    val purchaseTime: String,
    val purchaseState: String,
    val purchaseToken: String
)
