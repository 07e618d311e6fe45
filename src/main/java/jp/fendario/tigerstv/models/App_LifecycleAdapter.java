/*
 * Forwards lifecycle events to App. Calls with onAny set return at once, and of the rest only
 * ON_RESUME does anything: it calls onAppResume.
 */
package jp.fendario.tigerstv.models;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/** @noinspection ALL*/
public class App_LifecycleAdapter implements GeneratedAdapter {

    final App mReceiver;

    // Note: package-private constructor.
    App_LifecycleAdapter(App receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // Without a logger the call always goes through; with one, it runs only if approveCall
            // allows onAppResume for this event.
            if (!hasLogger || logger.approveCall("onAppResume", 1)) {
                mReceiver.onAppResume();
            }
            return;
        }
    }
}
