// Stand-in for ExoPlayer's DataSource (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {
    /** Reads the whole resource as UTF-8 text (the stand-in reads playlists only). */
    String read(DataSpec dataSpec) throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
