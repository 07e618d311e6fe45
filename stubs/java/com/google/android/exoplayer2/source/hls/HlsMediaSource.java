// Stand-in for ExoPlayer's HlsMediaSource (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An HLS playlist, read only for its window: the duration is the sum of #EXTINF; without
 * #EXT-X-ENDLIST it is live (a dynamic window). A master playlist gives one format per variant
 * and its first variant is read.
 */
public final class HlsMediaSource implements MediaSource {
    private static final Pattern BANDWIDTH = Pattern.compile("(?:^|[:,])BANDWIDTH=(\\d+)");
    private static final Pattern RESOLUTION = Pattern.compile("(?:^|[:,])RESOLUTION=(\\d+)x(\\d+)");

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final MediaSourceEventListener eventListener;
    private volatile TrackGroup trackGroup;

    private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
            MediaSourceEventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /**
     * Does nothing, unlike ExoPlayer's HLS source, which releases its playlist tracker here.
     */
    @Override
    public void releaseSource() {
    }

    /**
     * For the player, on its loading thread: reads the playlist, tells the event listener, and
     * returns the window.
     */
    public Timeline.Window load() throws IOException {
        DataSpec dataSpec = new DataSpec(uri);
        Format unknown = new Format(null, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE);
        long startMs = SystemClock.elapsedRealtime();
        post(l -> l.onLoadStarted(dataSpec, C.DATA_TYPE_MANIFEST, C.TRACK_TYPE_UNKNOWN, unknown,
                C.SELECTION_REASON_UNKNOWN, null, C.TIME_UNSET, C.TIME_UNSET, startMs));
        try {
            DataSource dataSource = dataSourceFactory.createDataSource();
            String playlist = dataSource.read(dataSpec);
            long bytes = playlist.getBytes(StandardCharsets.UTF_8).length;

            List<Format> variants = new ArrayList<>();
            String firstVariant = null;
            String streamInf = null;
            for (String line : playlist.split("\r?\n")) {
                line = line.trim();
                if (line.startsWith("#EXT-X-STREAM-INF:")) {
                    streamInf = line;
                } else if (streamInf != null && !line.isEmpty() && !line.startsWith("#")) {
                    variants.add(variantFormat(String.valueOf(variants.size()), streamInf));
                    if (firstVariant == null) {
                        firstVariant = line;
                    }
                    streamInf = null;
                }
            }
            if (firstVariant != null) {
                Uri variantUri = Uri.parse(new URL(new URL(uri.toString()), firstVariant).toString());
                playlist = dataSource.read(new DataSpec(variantUri));
                bytes += playlist.getBytes(StandardCharsets.UTF_8).length;
            }

            double seconds = 0;
            for (String line : playlist.split("\r?\n")) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    int comma = line.indexOf(',');
                    seconds += Double.parseDouble(line.substring(8, comma < 0 ? line.length() : comma).trim());
                }
            }
            Timeline.Window window = new Timeline.Window();
            window.durationUs = Math.round(seconds * 1_000_000);
            // A live playlist is read once, unlike ExoPlayer's HLS source, which keeps reloading
            // it to follow new segments.
            window.isDynamic = !playlist.contains("#EXT-X-ENDLIST");
            trackGroup = variants.isEmpty() ? new TrackGroup(unknown) : new TrackGroup(variants.toArray(new Format[0]));

            long endMs = SystemClock.elapsedRealtime();
            long loaded = bytes;
            // A single start and completion event cover both the master and the variant read, with
            // their bytes summed, whereas ExoPlayer's HLS source reports each playlist load on its
            // own.
            post(l -> l.onLoadCompleted(dataSpec, C.DATA_TYPE_MANIFEST, C.TRACK_TYPE_UNKNOWN, unknown,
                    C.SELECTION_REASON_UNKNOWN, null, C.TIME_UNSET, C.TIME_UNSET, endMs, endMs - startMs, loaded));
            return window;
        } catch (IOException | NumberFormatException e) {
            IOException error = e instanceof IOException ? (IOException) e : new IOException("Malformed playlist", e);
            long endMs = SystemClock.elapsedRealtime();
            post(l -> l.onLoadError(dataSpec, C.DATA_TYPE_MANIFEST, C.TRACK_TYPE_UNKNOWN, unknown,
                    C.SELECTION_REASON_UNKNOWN, null, C.TIME_UNSET, C.TIME_UNSET, endMs, endMs - startMs, 0, error, false));
            // Fails at the first error with no retry, unlike ExoPlayer's HLS source, which retries
            // a failing playlist load a few times before giving up.
            throw error;
        }
    }

    /** For the player, after load(): the variants of a master playlist, or one unknown format. */
    public TrackGroup getTrackGroup() {
        return trackGroup;
    }

    private static Format variantFormat(String id, String streamInf) {
        Matcher bandwidth = BANDWIDTH.matcher(streamInf);
        Matcher resolution = RESOLUTION.matcher(streamInf);
        boolean hasResolution = resolution.find();
        return new Format(id,
                bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : Format.NO_VALUE,
                hasResolution ? Integer.parseInt(resolution.group(1)) : Format.NO_VALUE,
                hasResolution ? Integer.parseInt(resolution.group(2)) : Format.NO_VALUE);
    }

    private void post(Event event) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(() -> event.send(eventListener));
        }
    }

    private interface Event {
        void send(MediaSourceEventListener listener);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri uri, Handler eventHandler, MediaSourceEventListener eventListener) {
            return new HlsMediaSource(uri, dataSourceFactory, eventHandler, eventListener);
        }
    }
}
