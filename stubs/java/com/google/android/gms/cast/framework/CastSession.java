// Stands in for the cast framework class: casting needs the device's Play services, which the
// Robolectric host lacks. Written from this app's calls; no session is ever made here.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    private CastSession() {
    }

    /** Null while no receiver is connected, which is always the case here. */
    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }
}
