/*
 * Applies a connection result on the session handler. Code 0 sets connection state 2, sets both
 * first-status-update flags to true and calls onConnected on every state listener. Any other code
 * sets state 1, passes the code to each listener's onConnectionFailed and then resets the session.
 */
package cast.session;

import java.util.List;

/* Status Change Dispatcher - Runs on the session handler */
public final class StatusChangeTask implements Runnable {
    public final CastSessionCallbacks callbacks;
    public final int code;

    public StatusChangeTask(CastSessionCallbacks callbacks, int code) {
        this.callbacks = callbacks;
        this.code = code;
    }

    @Override
    public final void run() {
        // Success
        if (code == 0) {
            // Update status
            CastSession.setConnectionState(callbacks.session, 2);
            CastSession.setFirstApplicationStatusUpdate(callbacks.session, true);
            CastSession.setFirstDeviceStatusUpdate(callbacks.session, true);
            // Call listeners
            synchronized (CastSession.getStateListeners(callbacks.session)) {
                for (SessionStateListener listener: CastSession.getStateListeners(callbacks.session)) {
                    listener.onConnected();
                }
                // Returning inside the synchronized block releases the lock and skips the failure
                // path, so resetState runs only for nonzero codes.
                return;
            }
        }
        // Failure
        CastSession.setConnectionState(callbacks.session, 1);
        synchronized (CastSession.getStateListeners(callbacks.session)) {
            for (SessionStateListener listener: CastSession.getStateListeners(callbacks.session)) {
                listener.onConnectionFailed(code);
            }
        }
        // Cleanup
        CastSession.resetState(callbacks.session);
    }
}
