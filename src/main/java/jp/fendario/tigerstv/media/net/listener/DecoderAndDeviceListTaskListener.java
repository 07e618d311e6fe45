/*
 * Callback pair for an asynchronous task: onComplete receives the decoder-and-device list, and
 * onError receives the exception that stopped it.
 */
package jp.fendario.tigerstv.media.net.listener;

import jp.fendario.tigerstv.models.data.DecoderAndDeviceList;

public interface DecoderAndDeviceListTaskListener {
	void onComplete(DecoderAndDeviceList decoderAndDeviceList);
	void onError(Exception e);
}
