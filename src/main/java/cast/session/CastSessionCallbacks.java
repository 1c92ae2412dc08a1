/*
 * Receives device-controller callbacks for one CastSession and routes each one into that session.
 * Some callbacks call a static CastSession helper directly, and others post a task built from this
 * object and the callback's arguments to the session's handler. Message sends, stop and status
 * requests and application connection results complete pending requests at once. Status changes,
 * connection results, text messages and application events are deferred to the handler thread.
 */
package cast.session;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.common.api.Status;

/* Session callback */
public final class CastSessionCallbacks extends cast.client.DeviceControllerListenerStub {
    /**
     * Posted tasks read the session back through this field, as MessageDispatcher and
     * StatusChangeTask do.
     */
    public final CastSession session;

    public CastSessionCallbacks(CastSession session) {
        this.session = session;
    }

    @Override
    public final void onDisconnected(int i) {
        CastSession.handleDisconnected(session, i);
    }

    @Override
    public final void onApplicationStatusChanged(zza zza) {
        CastSession.getHandler(session).post(new ApplicationStatusTask(this, zza));
    }

    @Override
    public final void onSendMessageSuccess(String namespace, long j) {
        // Request id j is completed with code 0 for success, and onSendMessageFailure passes its
        // own code through the same call.
        CastSession.completeMessageRequest(session, j, 0);
    }

    @Override
    public final void onApplicationConnectionFailure(int i) {
        CastSession.getHandler(session).post(new MenuActionsViewHolder(this, i));
    }

    @Override
    public final void onDeviceStatusChanged(zzab zzab) {
        CastSession.getHandler(session).post(new PlayerEventListener(this, zzab));
    }

    /* Binary messages are only logged and ignored */
    @Override
    public final void onBinaryMessageReceived(String namespace, byte[] data) {
        // Only the payload length is logged, so data must not be null here.
        CastSession.getLogger().debug("IGNORING: Receive (type=binary, ns=%s) <%d bytes>", namespace, data.length);
    }

    /* Text message received */
    @Override
    public final void onTextMessageReceived(String namespace, String message) {
        // Log
        CastSession.getLogger().debug("Receive (type=text, ns=%s) %s", namespace, message);
        // Post handler
        CastSession.getHandler(session).post(new MessageDispatcher(this, namespace, message));
    }

    /* Deprecated callback, only logged */
    @Override
    public final void onStatusReceived(String pp, double d, boolean b) {
        // Log
        CastSession.getLogger().debug("Deprecated callback: \"onStatusReceived\"");
    }

    @Override
    public final void onApplicationLeft(int i) {
        CastSession.getHandler(session).post(new MenuAction(this, i));
    }

    /* Application connected: stores metadata and session id, then completes the connection */
    @Override
    public final void onApplicationConnectionSuccess(ApplicationMetadata applicationMetadata, String sessionId, String applicationStatus, boolean wasLaunched) {
        // Metadata and session id are stored before the result is delivered, so they are already
        // set on the session when the result arrives.
        CastSession.setApplicationMetadata(session, applicationMetadata);
        CastSession.setSessionId(session, sessionId);
        // Status code 0 marks the result as a success.
        CastSession.completeApplicationConnection(session, new cast.client.ApplicationConnectionResultImpl(new Status(0), applicationMetadata, sessionId, applicationStatus, wasLaunched));
    }

    @Override
    public final void onSendMessageFailure(String namespace, long j, int i) {
        CastSession.completeMessageRequest(session, j, i);
    }

    @Override
    public final void onApplicationDisconnected(int i) {
        // Update
        CastSession.completeStatusRequest(session, i);
        // Notify the Cast listener, if any
        if (CastSession.getCastListener(session) != null) {
            // The status request above is completed even with no Cast listener, and only this
            // notification is skipped.
            CastSession.getHandler(session).post(new ApplicationDisconnectedTask(this, i));
        }
    }

    @Override
    public final void onStopApplicationResult(int i) {
        // Stop results and status-request results share one completion path that is keyed by the
        // code alone.
        CastSession.completeStatusRequest(session, i);
    }

    @Override
    public final void onRequestStatusResult(int i) {
        CastSession.completeStatusRequest(session, i);
    }

    /* Connection result */
    @Override
    public final void onConnectionResult(int i) {
        // Handle on the session handler
        CastSession.getHandler(session).post(new StatusChangeTask(this, i));
    }
}
