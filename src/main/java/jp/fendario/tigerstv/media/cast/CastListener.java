/*
 * Callbacks that report each stage of a Cast session, each with the CastSession involved, and when
 * cast playback starts. onCastCanNotPlay carries a Reason value for content that cannot be played
 * over Cast.
 */
package jp.fendario.tigerstv.media.cast;

import com.google.android.gms.cast.framework.CastSession;

public interface CastListener {
    enum Reason {
        NonLive,
        PlayList,
        Unknown
    }

    void onCastStartPlay();

	void onCastSessionStarting(CastSession session);

	void onCastSessionStarted(CastSession session, String sessionId);

	void onCastSessionStartFailed(CastSession session, int error);

	void onCastSessionEnding(CastSession session);

	void onCastSessionEnded(CastSession session, int error);

	void onCastSessionResuming(CastSession session, String sessionId);

	void onCastSessionResumeFailed(CastSession session, int error);

	void onCastSessionResumed(CastSession session, boolean wasSuspended);

	void onCastSessionSuspended(CastSession session, int reason);

    void onCastCanNotPlay(Reason reason);
}
