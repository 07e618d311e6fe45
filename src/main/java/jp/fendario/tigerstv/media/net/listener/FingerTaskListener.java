/*
 * Callback pair reporting a task's Finger result or the exception it hit.
 */
package jp.fendario.tigerstv.media.net.listener;

import jp.fendario.tigerstv.models.data.Finger;

public interface FingerTaskListener {
	void onComplete(Finger finger);
	void onError(Exception e);
}
