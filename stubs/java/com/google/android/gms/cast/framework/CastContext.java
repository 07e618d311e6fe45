// Stands in for the cast framework class: casting needs the device's Play services, which the
// Robolectric host lacks. Written from this app's calls; no cast device is ever found.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class CastContext {
    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    public static synchronized Task<CastContext> getSharedInstance(Context context, Executor executor) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return Tasks.forResult(sharedInstance);
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
