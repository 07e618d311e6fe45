/*
 * Adapts two function values to FingerTaskListener, passing a fetched finger or an error to the
 * matching action, such as FingerLoadAction or PlayerErrorAction.
 */
package jp.fendario.tigerstv.media

import jp.fendario.tigerstv.media.net.listener.FingerTaskListener
import jp.fendario.tigerstv.models.data.Finger

class FingerPrintListener(
    private val onCompleteAction: (Finger) -> Unit,
    private val onErrorAction: (Exception) -> Unit
) : FingerTaskListener {

    override fun onComplete(finger: Finger) = onCompleteAction.invoke(finger)

    override fun onError(e: Exception) = onErrorAction.invoke(e)

}
