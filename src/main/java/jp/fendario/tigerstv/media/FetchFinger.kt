/*
 * Fetches the parameters that sign a stream URL from the repository's finger service, suspending
 * until the response arrives.
 */
package jp.fendario.tigerstv.media

import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.Finger

/**
 * 署名付きURLにするためのパラメータを取得.
 * @param listener スレッドからコールが必要な項目が含まれる
 */
internal suspend fun fetchFinger(listener: Player.GetFingerPrintThreadListener): Finger {
    val application = App.instance
    // The listener's playlist goes in as fileNo, along with its conversion value; the other
    // parameters are sent as null.
    return Repository.from(application).service.finger(moviename = null, seq = null, fileNo = listener.playlist, youkuZoneNum = null, conversion = listener.conversion).await()
}
