// Stands in for the cast framework class: casting needs the device's Play services, which the
// Robolectric host lacks. Written from this app's calls. A client comes only from a cast session,
// which never exists here; it reports nothing playing and sends nothing.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaSeekOptions;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final List<Callback> callbacks = new ArrayList<>();

    RemoteMediaClient() {
    }

    public abstract static class Callback {
        public void onPreloadStatusUpdated() {
        }
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void load(MediaInfo mediaInfo, MediaLoadOptions options) {
    }

    public void play() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void seek(MediaSeekOptions options) {
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }

    public long getApproximateStreamPosition() {
        return 0;
    }

    public long getStreamDuration() {
        return 0;
    }
}
