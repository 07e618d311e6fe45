// Stand-in for ExoPlayer's DefaultDataSourceFactory (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads over HTTP(S) with java.net.HttpURLConnection, sending the given user agent. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private static final int TIMEOUT_MS = 8000;

    private final String userAgent;

    /**
     * The context is ignored here, unlike ExoPlayer's factory, which uses it to read file, asset
     * and content URIs.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return (HttpDataSource) this::read;
    }

    private String read(DataSpec dataSpec) throws IOException {
        // Only http and https URIs work here: a file URI fails the cast and a content URI is not a
        // valid URL, whereas ExoPlayer's DefaultDataSource reads both.
        HttpURLConnection connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            int responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode > 299) {
                throw new HttpDataSource.InvalidResponseCodeException(responseCode, connection.getHeaderFields());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
