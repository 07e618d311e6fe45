// Stand-in for ExoPlayer's SimpleExoPlayer (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.DynamicConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays nothing: prepare reads each HLS source's playlist on a background thread for its window
 * (one window per source, in order), the player is READY while the current window's playlist is
 * read, and the position advances with the clock while playing, scaled by the speed. Listeners are
 * called on the looper of the thread that created the player. It has one renderer, for video,
 * offered the variants of the current window.
 */
public final class SimpleExoPlayer implements Player {
    private final MappingTrackSelector trackSelector;
    private final Handler handler;
    private final ExecutorService loader = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "SimpleExoPlayer loader");
        thread.setDaemon(true);
        return thread;
    });
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    /** Every source asked to load; the value is its window once read, null until then. */
    private final Map<HlsMediaSource, Timeline.Window> windows = new HashMap<>();
    private final Runnable windowEnd = this::onWindowEnd;

    private MediaSource mediaSource;
    private List<HlsMediaSource> sources = Collections.emptyList();
    private Timeline timeline = new Timeline(Collections.emptyList());
    private HlsMediaSource currentSource;
    private HlsMediaSource tracksSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
    /** Position in the current window at positionRealtimeMs. */
    private long positionMs;
    private long positionRealtimeMs;

    SimpleExoPlayer(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Takes an HlsMediaSource or a DynamicConcatenatingMediaSource of them; later additions are followed. */
    public void prepare(MediaSource mediaSource) {
        detach();
        this.mediaSource = mediaSource;
        if (mediaSource instanceof DynamicConcatenatingMediaSource) {
            ((DynamicConcatenatingMediaSource) mediaSource).setOnChange(() -> handler.post(this::refresh));
        }
        currentSource = null;
        tracksSource = null;
        setPosition(0);
        setState(STATE_BUFFERING);
        refresh();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        setPosition(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        int state = this.state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
        scheduleWindowEnd();
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        setPosition(getCurrentPosition());
        this.playbackParameters = playbackParameters;
        for (EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
        scheduleWindowEnd();
    }

    public Timeline getCurrentTimeline() {
        return timeline;
    }

    public int getCurrentWindowIndex() {
        return Math.max(0, sources.indexOf(currentSource));
    }

    /** The window's duration in ms, or C.TIME_UNSET while its playlist is not read. */
    public long getDuration() {
        Timeline.Window window = windows.get(currentSource);
        return window != null ? window.getDurationMs() : C.TIME_UNSET;
    }

    public boolean isCurrentWindowDynamic() {
        if (sources.isEmpty()) {
            return false;
        }
        Timeline.Window window = windows.get(currentSource);
        return window == null || window.isDynamic;
    }

    /** Position in the current window in ms; a live window's position runs on past its duration. */
    public long getCurrentPosition() {
        long position = positionMs;
        if (state == STATE_READY && playWhenReady) {
            position += (long) ((SystemClock.elapsedRealtime() - positionRealtimeMs) * playbackParameters.speed);
        }
        Timeline.Window window = windows.get(currentSource);
        return window != null && !window.isDynamic ? Math.min(position, window.getDurationMs()) : position;
    }

    public void seekTo(long positionMs) {
        seekTo(getCurrentWindowIndex(), positionMs);
    }

    /** The default position of every window is its start. */
    public void seekToDefaultPosition() {
        seekTo(getCurrentWindowIndex(), 0);
    }

    /** A window outside the timeline is ignored. */
    public void seekTo(int windowIndex, long positionMs) {
        if (windowIndex < 0 || windowIndex >= sources.size()) {
            return;
        }
        currentSource = sources.get(windowIndex);
        setPosition(Math.max(0, positionMs));
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (state == STATE_ENDED) {
            setState(STATE_BUFFERING);
        }
        updateState();
        for (EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
        scheduleWindowEnd();
    }

    public void stop() {
        detach();
        setState(STATE_IDLE);
    }

    /** Tells the listeners nothing more. */
    public void release() {
        detach();
        state = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        loader.shutdownNow();
    }

    public int getRendererCount() {
        return 1;
    }

    public int getRendererType(int index) {
        return C.TRACK_TYPE_VIDEO;
    }

    /** Null: nothing is decoded. */
    public Format getVideoFormat() {
        return null;
    }

    /** Null: nothing is decoded. */
    public DecoderCounters getVideoDecoderCounters() {
        return null;
    }

    /** Nothing is rendered. */
    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
    }

    /** Nothing is rendered. */
    public void clearVideoSurface() {
    }

    /** Forgets the source: loads still running are ignored when they finish. */
    private void detach() {
        if (mediaSource instanceof DynamicConcatenatingMediaSource) {
            ((DynamicConcatenatingMediaSource) mediaSource).setOnChange(null);
        }
        mediaSource = null;
        windows.clear();
    }

    /** Takes the source list, starts loading new sources and rebuilds the timeline. */
    private void refresh() {
        if (mediaSource == null) {
            return;
        }
        List<HlsMediaSource> list = new ArrayList<>();
        if (mediaSource instanceof DynamicConcatenatingMediaSource) {
            for (MediaSource source : ((DynamicConcatenatingMediaSource) mediaSource).getMediaSources()) {
                list.add((HlsMediaSource) source);
            }
        } else {
            list.add((HlsMediaSource) mediaSource);
        }
        sources = list;

        List<Timeline.Window> timelineWindows = new ArrayList<>();
        for (HlsMediaSource source : sources) {
            if (!windows.containsKey(source)) {
                windows.put(source, null);
                load(source);
            }
            Timeline.Window window = windows.get(source);
            if (window == null) {
                window = new Timeline.Window();
                window.isDynamic = true;
            }
            timelineWindows.add(window);
        }
        timeline = new Timeline(timelineWindows);
        if (currentSource == null && !sources.isEmpty()) {
            currentSource = sources.get(0);
            setPosition(0);
        }
        Timeline timeline = this.timeline;
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, null);
        }
        updateState();
    }

    private void load(HlsMediaSource source) {
        loader.execute(() -> {
            try {
                Timeline.Window window = source.load();
                handler.post(() -> onLoaded(source, window, null));
            } catch (IOException e) {
                handler.post(() -> onLoaded(source, null, e));
            }
        });
    }

    private void onLoaded(HlsMediaSource source, Timeline.Window window, IOException error) {
        if (!windows.containsKey(source)) {
            return;
        }
        if (error == null) {
            windows.put(source, window);
            refresh();
            return;
        }
        stop();
        ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
        for (EventListener listener : listeners) {
            listener.onPlayerError(exception);
        }
    }

    /** BUFFERING or READY by whether the current window is read; IDLE and ENDED stay. */
    private void updateState() {
        if (state == STATE_IDLE || state == STATE_ENDED) {
            return;
        }
        if (windows.get(currentSource) == null) {
            setState(STATE_BUFFERING);
            return;
        }
        if (tracksSource != currentSource) {
            tracksSource = currentSource;
            TrackGroupArray trackGroups = new TrackGroupArray(currentSource.getTrackGroup());
            trackSelector.onTracksMapped(trackGroups);
            for (EventListener listener : listeners) {
                listener.onTracksChanged(trackGroups, new TrackSelectionArray());
            }
        }
        setState(STATE_READY);
    }

    private void setState(int state) {
        if (this.state != state) {
            setPosition(getCurrentPosition());
            this.state = state;
            boolean playWhenReady = this.playWhenReady;
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
        scheduleWindowEnd();
    }

    private void setPosition(long positionMs) {
        this.positionMs = positionMs;
        positionRealtimeMs = SystemClock.elapsedRealtime();
    }

    /** While playing a window of known length, wakes up when its end is reached. */
    private void scheduleWindowEnd() {
        handler.removeCallbacks(windowEnd);
        Timeline.Window window = windows.get(currentSource);
        if (state != STATE_READY || !playWhenReady || window == null || window.isDynamic) {
            return;
        }
        long remainingMs = window.getDurationMs() - getCurrentPosition();
        handler.postDelayed(windowEnd, Math.max(0, (long) Math.ceil(remainingMs / playbackParameters.speed)));
    }

    /** Moves on to the next window, or ends after the last. */
    private void onWindowEnd() {
        Timeline.Window window = windows.get(currentSource);
        if (window == null || window.isDynamic || getCurrentPosition() < window.getDurationMs()) {
            scheduleWindowEnd();
            return;
        }
        int next = getCurrentWindowIndex() + 1;
        if (next >= sources.size()) {
            setState(STATE_ENDED);
            return;
        }
        currentSource = sources.get(next);
        setPosition(0);
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
        }
        updateState();
    }
}
