/*
 * Wraps a single LifecycleScope receiver and dispatches lifecycle events to it through
 * callMethods. The optional MethodCallsLogger is checked before each call, and all other events
 * are dropped.
 */
package jp.fendario.tigerstv.coroutines;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards ON_STOP and ON_DESTROY lifecycle events to the LifecycleScope.
 */
public class LifecycleScope_LifecycleAdapter implements GeneratedAdapter {

    final LifecycleScope receiver;

    LifecycleScope_LifecycleAdapter(LifecycleScope receiver) {
        this.receiver = receiver;
    }

    @SuppressWarnings("unused")
    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass does nothing here; only the pass for a specific event reaches the
        // receiver.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // With no logger the call goes straight through. With a logger, onStop runs only if
            // the logger approves it by name.
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                receiver.onStop();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                receiver.onDestroy();
            }
            return;
        }
    }
}
