/*
 * Generated lifecycle glue that turns lifecycle events from a LifecycleOwner into calls on one
 * LiveTimer. Only ON_START, ON_STOP and ON_DESTROY are forwarded, to onStarted, onStopped and
 * onDestroyed; every other event does nothing.
 */
package jp.fendario.tigerstv.helpers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LiveTimer_LifecycleAdapter implements GeneratedAdapter {

    final LiveTimer mReceiver;

    LiveTimer_LifecycleAdapter(LiveTimer receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        // A null logger means no duplicate tracking, so each matching event calls the method
        // directly. With a logger, approveCall lets each method run once per event dispatch.
        boolean hasLogger = logger != null;
        // The ON_ANY pass has no handler here, so it returns before any event check.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStarted", 1)) {
                mReceiver.onStarted();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStopped", 1)) {
                mReceiver.onStopped();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroyed", 1)) {
                mReceiver.onDestroyed();
            }
            return;
        }
    }
}
